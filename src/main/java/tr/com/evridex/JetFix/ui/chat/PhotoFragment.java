/*
 * Shows one photo from a URL in a zoomable PhotoView, with a back button that finishes the host
 * activity. onCreate reads the URL from the arguments, and onCreateView binds the views and then
 * loads the URL with Picasso.
 */
package tr.com.evridex.JetFix.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;

public class PhotoFragment extends BaseFragment {
    private String photoUrl;

    @BindView(R.id.photoView)
    PhotoView photoView;

    private Context context;

    public static PhotoFragment newInstance() {
        return new PhotoFragment();
    }

    /**
     * Bound to the back button; it closes the whole activity, not just this fragment.
     */
    @OnClick(R.id.backButton)
    void back() {
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity().getApplicationContext();
        // When the URL is missing, the back stack is popped instead and photoUrl stays null.
        if (getArguments().getString("PHOTO_URL_BUNDLE_KEY") == null) {
            getActivity().getSupportFragmentManager().popBackStack();
            return;
        }
        photoUrl = getArguments().getString("PHOTO_URL_BUNDLE_KEY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        ButterKnife.bind(this, view);
        Picasso.with(context).load(photoUrl).into(photoView);
        return view;
    }
}
