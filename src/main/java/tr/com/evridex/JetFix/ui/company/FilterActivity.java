/*
 * Lets the user pick up to three sectors from a list received as JSON, then sends the edited list
 * back as JSON. onCreate decodes the FILTER_JSON extra into filterItems. SectorAdapter displays
 * that list, and both the check callback and the clear button change it in place through
 * setActive. The clear button label shows the current count and is refreshed after each change.
 * Pressing filter returns the whole list with each item's active flag via setResult; close only
 * finishes.
 */
package tr.com.evridex.JetFix.ui.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseActivity;
import tr.com.evridex.JetFix.extensions.WrapContentLinearLayoutManager;
import tr.com.evridex.JetFix.model.Sector;
import tr.com.evridex.JetFix.ui.company.detail.SectorAdapter;

public class FilterActivity extends BaseActivity {

    @BindView(R.id.filter_recycler_view)
    RecyclerView filterRecyclerView;

    @BindView(R.id.clear_button)
    TextView clearButton;

    @BindView(R.id.warning_layout)
    ConstraintLayout warningLayout;

    private List<Sector> filterItems;

    private Context context;

    private SectorAdapter adapter;

    /**
     * Counts items whose active flag is set. For example, it returns 2 when two of five sectors
     * are checked.
     */
    private int countSelected() {
        int count = 0;
        for (int i = 0; i < filterItems.size(); i++) {
            if (filterItems.get(i).isActive()) {
                count++;
            }
        }

        return count;
    }

    @OnClick(R.id.clear_button)
    void clearButtonClicked() {
        for (int i = 0; i < filterItems.size(); i++) {
            filterItems.get(i).setActive(false);
        }

        // Redraws every row so the checkboxes show the cleared flags.
        adapter.notifyDataSetChanged();

        warningLayout.setVisibility(View.GONE);
        // After the loop the count is 0, so the label falls back to the plain title.
        int count = countSelected();
        clearButton.setText(count == 0 ? getResources().getText(R.string.clear_search_title) : getResources().getText(R.string.clear_search_title) + "(" + count + ")");

    }

    @OnClick(R.id.close_button)
    void closeButtonClicked() {
        finish();
    }

    @OnClick(R.id.filter_button)
    void filterButtonClicked() {
        Intent intent = new Intent();
        // The full list goes back, unchecked items included, each with its active flag.
        intent.putExtra("FILTER_JSON", new Gson().toJson(filterItems));
        setResult(RESULT_OK, intent);
        finish();
    }


    void setupRecyclerView() {

        filterRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        filterRecyclerView.setHasFixedSize(true);
        adapter = new SectorAdapter(filterItems);
        filterRecyclerView.setAdapter(adapter);
        adapter.setListener(new SectorAdapter.SectorCheckListener() {
            @Override
            public void onSectorChecked(CompoundButton compoundButton, int position, boolean checked) {

                if (checked) {
                    // The flag is set first so countSelected includes this item. A fourth check
                    // brings the count to 4, which exceeds 3, so it is rolled back.
                    filterItems.get(position).setActive(true);

                    // At most three filters may be selected; undo the check and show the warning otherwise
                    if (countSelected() > 3) {
                        compoundButton.setChecked(false);
                        filterItems.get(position).setActive(false);
                        warningLayout.setVisibility(View.VISIBLE);
                    } else {
                        warningLayout.setVisibility(View.GONE);
                    }

                } else {
                    filterItems.get(position).setActive(false);
                    warningLayout.setVisibility(View.GONE);
                }

                int count = countSelected();
                // With two active items, for example, the label reads the clear title followed by
                // "(2)".
                clearButton.setText(count == 0 ? getResources().getText(R.string.clear_search_title) : getResources().getText(R.string.clear_search_title) + "(" + count + ")");
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);

        // Without the extra there is nothing to show, so the activity closes before parsing or
        // setting up the list.
        if (getIntent().getStringExtra("FILTER_JSON") == null) {
            finish();
            return;
        }

        this.context = getApplicationContext();

        String json = getIntent().getStringExtra("FILTER_JSON");
        // The TypeToken keeps the ArrayList<Sector> element type so Gson can build Sector objects.
        filterItems = new Gson().fromJson(json, new TypeToken<ArrayList<Sector>>() {
        }.getType());

        int count = countSelected();

        clearButton.setText(count == 0 ? getResources().getText(R.string.clear_search_title) : getResources().getText(R.string.clear_search_title) + "(" + count + ")");


        setupRecyclerView();
    }
}
