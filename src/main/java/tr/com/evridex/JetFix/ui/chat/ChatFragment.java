/*
 * Shows one support conversation as a chat screen. The conversation arrives as JSON in the
 * fragment arguments, and its history is paged in from appStore 20 messages at a time. New
 * messages reach the list only through EventBus StatusHolder events, never from the send calls.
 * Text, photos and locations are posted to appStore; photos and locations picked while SignalR is
 * not connected wait in pendingBitmap and pendingLocation until signalRStatusChanged sees
 * CONNECTED. A closed conversation hides the input and, if unrated, opens a rating dialog whose
 * button is wired in onActivityCreated. The loading, atTop and hasMoreMessages flags are shared
 * between the UI callbacks and the network callbacks.
 */
package tr.com.evridex.JetFix.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.core.BaseFragment;
import tr.com.evridex.JetFix.models.chat.ChatMessage;
import tr.com.evridex.JetFix.models.chat.ChatUser;
import tr.com.evridex.JetFix.models.api.backend.request.ChatContext;
import tr.com.evridex.JetFix.models.api.backend.request.MessageRequest;
import tr.com.evridex.JetFix.models.api.backend.request.RateRequest;
import tr.com.evridex.JetFix.model.ApiResponse;
import tr.com.evridex.JetFix.model.Conversation;
import tr.com.evridex.JetFix.model.DataResponse;
import tr.com.evridex.JetFix.enums.AlertType;
import tr.com.evridex.JetFix.enums.MessageKind;
import tr.com.evridex.JetFix.enums.TicketStatus;
import tr.com.evridex.JetFix.events.ChatState;
import tr.com.evridex.JetFix.events.DownloadedFile;
import tr.com.evridex.JetFix.events.LocalFile;
import tr.com.evridex.JetFix.events.LocationEvent;
import tr.com.evridex.JetFix.events.SignalEventHolder;
import tr.com.evridex.JetFix.events.StatusHolder;
import tr.com.evridex.JetFix.services.messaging.SignalRService;
import tr.com.evridex.JetFix.ui.chat.holders.IncomingImageHolder;
import tr.com.evridex.JetFix.ui.chat.holders.IncomingTextHolder;
import tr.com.evridex.JetFix.ui.chat.holders.IncomingTextTimeHolder;
import tr.com.evridex.JetFix.ui.chat.holders.OutgoingBubbleHolder;
import tr.com.evridex.JetFix.ui.chat.holders.OutgoingImageHolder;
import tr.com.evridex.JetFix.ui.chat.holders.OutgoingTextTimeHolder;
import tr.com.evridex.JetFix.utils.AnalyticsEvents;
import tr.com.evridex.JetFix.utils.DateUtils;
import tr.com.evridex.JetFix.utils.KeyboardUtils;

/**
 * The fragment is its own listener for text submits, the attachment button, the adapter's
 * load-more paging and message taps; setupMessageList registers all four.
 */
public class ChatFragment extends BaseFragment implements
        MessageInput.AttachmentsListener, MessageInput.InputListener, MessagesListAdapter.OnLoadMoreListener,
        MessagesListAdapter.OnMessageClickListener {

    /**
     * Set while a history page fetch or a text send is in flight, and cleared on every response
     * and failure path of both calls. onSubmit refuses new text while it is true, so a page load
     * also blocks sending.
     */
    private boolean loading = false;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.messageList)
    MessagesList messagesList;

    @BindView(R.id.input)
    MessageInput messageInput;

    /**
     * Parsed from the SIGNAL_R_TICKET_JSON argument in onCreate. It stays null only when that
     * argument is missing, and then the first load, the analytics call and the closed-ticket
     * checks guarded by ticket != null are skipped.
     */
    private Conversation ticket;

    /**
     * attachmentDialog is built on the first attachment tap and reused after that; ratingDialog is
     * rebuilt on every onCreateView.
     */
    private MaterialDialog attachmentDialog, ratingDialog;

    private MessagesListAdapter<ChatMessage> messagesAdapter;

    //rating dialog
    private Button rateButton;
    private ImageView closeButton;
    /**
     * rateBar and commentEditText are read when the rate button is tapped. The float rating is
     * truncated by the int cast, so 3.5 stars is sent and logged as 3.
     */
    private RatingBar rateBar;
    private EditText commentEditText;
    /**
     * True when list position 0 is fully visible. Live messages go in at position 0 through
     * addToStart and older pages through addToEnd, so position 0 is the newest end;
     * messageReceived uses this flag to decide whether to scroll.
     */
    private boolean atTop = true;
    /**
     * Cleared when a page comes back empty, and after that onLoadMore fetches nothing more.
     * Nothing sets it back to true.
     */
    private boolean hasMoreMessages = true;

    /**
     * Application context taken in onCreate; used for the FirebaseAnalytics instances and the
     * adapter's Picasso image loader.
     */
    private Context context;

    /**
     * Mirrors the last SignalEventHolder status. It starts false, so attachments and text submits
     * are refused until a CONNECTED event arrives.
     */
    private boolean signalRConnected = false;

    // held until SignalR is connected, then sent
    private Bitmap pendingBitmap = null;
    /**
     * Each slot keeps only the latest item, so a second photo or location picked while
     * disconnected replaces the first. sendPhoto and sendLocation clear their own slot before
     * posting.
     */
    private ChatContext pendingLocation = null;

    /**
     * Returns a fragment with no arguments. Arguments holding SIGNAL_R_TICKET_JSON have to be set
     * before attachment, because onCreate reads them.
     */
    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the list and the rate button exist by now. The first page is
        // page 0, and showLoading true keeps the list hidden behind the progress bar until it
        // returns.
        if (ticket != null) loadMessages(true, 0);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the request is sent and is not reopened if it
                // fails; only an alert is shown.
                ratingDialog.dismiss();
                showProgress();
                appStore.rateTicket(ticket.getId(),
                        new RateRequest((int) rateBar.getRating(), commentEditText.getText().toString())).enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        hideProgress();
                        if (response.isSuccessful()) {
                            // ChatState goes out to other EventBus subscribers after a successful
                            // rating, just as it does after each live message in messageReceived.
                            EventBus.getDefault().post(new ChatState());
                            showMessage("Yorumunuz Gönderildi", AlertType.SUCCESS);
                            // The bar is read again at response time, so the rating logged is what
                            // the bar shows then, truncated to int like the value in the request.
                            AnalyticsEvents.logChatRateSuccess(FirebaseAnalytics.getInstance(context), ticket.getCompanyId(), ticket.getId(), (int) rateBar.getRating());
                        } else {
                            showMessage("Yorumunuz Gönderilemedi", AlertType.FAILURE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        hideProgress();
                        showMessage("Yorumunuz Gönderilemedi", AlertType.FAILURE);
                    }
                });
            }
        });
    }

    @Override
    public void onAddAttachments() {
        // Does nothing until SignalR reports CONNECTED, so the attachment menu never opens while
        // disconnected.
        if (!signalRConnected)return;
        if (attachmentDialog == null) {
            String[] attachmentTypes = {getString(R.string.attachmentCamera), getString(R.string.attachmentGallery), getString(R.string.attachmentLocation)};
            attachmentDialog = new MaterialDialog.Builder(getActivity())
                    .items(attachmentTypes)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // Positions follow the order of attachmentTypes: 0 camera, 1 gallery,
                            // 2 location. Camera and gallery begin with permission requests from
                            // the base class, and location opens the place picker.
                            switch (position) {
                                case 0:
                                    requestCameraPermission(3);
                                    break;
                                case 1:
                                    requestStoragePermission(2);
                                    break;
                                case 2:
                                    openPlacePicker();
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .build();
        }
        attachmentDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the argument check, so the fragment stays subscribed even
        // when it finishes the activity below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        context = getActivity().getApplicationContext();
        // Without the ticket JSON there is nothing to show, so the host activity is finished and
        // ticket stays null.
        if (getArguments().getString("SIGNAL_R_TICKET_JSON") == null) {
            getActivity().finish();
            return;
        }
        // Gson maps the JSON onto Conversation. The id, status, rate and company id used by every
        // later call come from this object.
        ticket = new Gson().fromJson(getArguments().getString("SIGNAL_R_TICKET_JSON"), Conversation.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // Binds progressBar, messagesList and messageInput. It has to run before setupMessageList,
        // which uses the last two.
        ButterKnife.bind(this, view);

        setupMessageList();
        if (ticket != null) AnalyticsEvents.logTicketDetailView(FirebaseAnalytics.getInstance(context), ticket.getId());

        //rating dialog
        ratingDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.fragment_rate, true)
                .build();

        // The rating views are looked up in the dialog's custom layout, not in the fragment's own
        // view.
        View ratingView = ratingDialog.getCustomView();
        rateBar = (RatingBar) ratingView.findViewById(R.id.rateBar);
        commentEditText = (EditText) ratingView.findViewById(R.id.commentEditText);
        // Uses the same emoji filter as the message input; setFilters replaces any filters the
        // field already had.
        commentEditText.setFilters(new InputFilter[]{KeyboardUtils.emojiFilter});

        rateButton = (Button) ratingView.findViewById(R.id.rateButton);
        closeButton = (ImageView) ratingView.findViewById(R.id.closeButton);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingDialog.dismiss();
            }
        });

        if (ticket != null) {
            // Status is compared by its numeric code. A closed conversation hides the input, so
            // neither text nor attachments can be sent from it.
            if (ticket.getStatus() == TicketStatus.CLOSED.getCode()) { // ticket closed
                messageInput.setVisibility(View.GONE);
            }
            // A rate of 0 counts as not yet rated. The start of rating is logged before the dialog
            // is shown.
            if (ticket.getStatus() == TicketStatus.CLOSED.getCode() && ticket.getRate() == 0) {// ticket closed but not rated yet
                AnalyticsEvents.logChatRateBegin(FirebaseAnalytics.getInstance(context), ticket.getCompanyId(), ticket.getId());
                ratingDialog.show();
            }
        }
        // Set on the chat input's inner EditText, replacing any filters already on it.
        messageInput.getInputEditText().setFilters(new InputFilter[]{KeyboardUtils.emojiFilter});
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes so that no further events reach this instance after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        // page comes from the adapter's load-more callback and is passed straight through as the
        // API page index. No more requests are made once a page has come back empty.
        if (hasMoreMessages)loadMessages(false, page);
    }

    @Override
    public void onMessageClick(IMessage iMessage) {
        // The cast holds because the adapter is typed to ChatMessage.
        ChatMessage chatMessage = (ChatMessage) iMessage;
        Intent intent;
        // A message with a context opens a map at its coordinates. Any other message opens the
        // photo viewer if it has an image URL; otherwise the tap is ignored.
        if (chatMessage.getContext() != null) {
            double lat = chatMessage.getContext().getLatitude();
            double lng = chatMessage.getContext().getLongitude();
            final String geoLocation = "geo:" + lat + "," + lng;
            String gMapsLabel = lat + "," + lng;
            final String gMaps = "?q=" + Uri.encode(gMapsLabel) + "&z=16";
            // For lat 41.0 and lng 29.0 this builds geo:41.0,29.0?q=41.0%2C29.0&z=16. Uri.encode
            // turns the comma in the q label into %2C, and z asks for zoom level 16.
            Uri url = Uri.parse(geoLocation + gMaps);
            intent = new Intent(Intent.ACTION_VIEW, url);
        } else {
            if (chatMessage.getImageUrl() == null) {
                return;
            }
            intent = new Intent(getActivity(), PhotoActivity.class);
            // PhotoActivity reads the URL back under this same key and finishes itself if it is
            // missing.
            intent.putExtra("PHOTO_URL_BUNDLE_KEY", chatMessage.getImageUrl());
        }
        startActivity(intent);
    }

    @Override
    public boolean onSubmit(CharSequence charSequence) {
        // Returning false tells MessageInput the text was not accepted, so it stays in the field;
        // returning true lets the input clear it.
        if (!signalRConnected)return false;
        if (loading) {
            return false;
        }
        loading = true;
        final String message = charSequence.toString();

        // The list is not updated here. New messages, this one included, are added only in
        // messageReceived.
        appStore.sendMessage(ticket.getId(), new MessageRequest(message)).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                loading = false;
                // Scrolls to position 0, the newest end, whether the send succeeded or not.
                messagesList.smoothScrollToPosition(0);
                if (!response.isSuccessful()) {
                    showMessage("Başarısız", AlertType.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                loading = false;
                showMessage("Başarısız", AlertType.FAILURE);
            }
        });


        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pictureTaken(DownloadedFile downloadedFile) {
        showProgress();
        Picasso.with(getActivity()).load(downloadedFile.getFile()).resize(640, 640).centerCrop().into(pictureTarget);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imagePicked(LocalFile localFile) {
        showProgress();
        Picasso.with(getActivity()).load(localFile.getFile()).resize(640, 640).centerCrop().into(pictureTarget);
    }

    /**
     * Kept in a field because Picasso holds only a weak reference to a Target; a target created
     * inline could be collected before its bitmap arrives.
     */
    final Target pictureTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Sends the bitmap at once when connected. Otherwise it parks it for
            // signalRStatusChanged, replacing any bitmap parked earlier.
            if (signalRConnected) {
                sendPhoto(bitmap);
            } else {
                pendingBitmap = bitmap;
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            // A failed load is only logged; nothing is sent.
            Log.i("ChatFragment", "onBitmapFailed");
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            Log.i("ChatFragment", "onPrepareLoad");
        }
    };

    void setupMessageList() {
        // Text and image messages use the library's incoming and outgoing holders, chosen by
        // sender. Messages of kind INFO go to custom content type 1, which has its own incoming
        // and outgoing layouts.
        MessageHolders messageHolders = new MessageHolders()
                .setIncomingTextConfig(
                        IncomingTextTimeHolder.class,
                        R.layout.incoming_text_message)
                .setIncomingImageConfig(
                        IncomingImageHolder.class,
                        R.layout.incoming_image_message)
                .setOutcomingTextConfig(
                        OutgoingTextTimeHolder.class,
                        R.layout.outcoming_text_message)
                .setOutcomingImageConfig(
                        OutgoingImageHolder.class,
                        R.layout.outcoming_image_message)
                .registerContentType(
                        (byte) 1,
                        IncomingTextHolder.class,
                        R.layout.incoming_info_message,
                        OutgoingBubbleHolder.class,
                        R.layout.outcoming_info_message,
                        new MessageHolders.ContentChecker() {
                            @Override
                            public boolean hasContentFor(IMessage message, byte type) {
                                // Claims a message for content type 1 when its kind is INFO. The
                                // type argument is not checked, because only one custom type is
                                // registered.
                                return ((ChatMessage) message).getKind() == MessageKind.INFO;
                            }
                        });

        // The adapter compares each message's user id with userSession.getId() to pick the
        // outgoing or incoming layout. Messages whose sender id was null get "1", so they show as
        // outgoing only when the session id is also "1".
        messagesAdapter = new MessagesListAdapter<>(userSession.getId(), messageHolders, new ImageLoader() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                Picasso.with(context).load(url).into(imageView);
            }
        });

        messagesList.setAdapter(messagesAdapter);
        messageInput.setInputListener(this);
        messagesAdapter.setLoadMoreListener(this);

        messageInput.setAttachmentsListener(this);
        messagesAdapter.setOnMessageClickListener(this);
        // atTop is recomputed only when the scroll state changes, not on every scrolled frame.
        messagesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The cast expects the MessagesList to use a LinearLayoutManager.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());

                atTop = layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }
        });
    }

    /**
     * Fetches 20 messages per page and appends them to the older end of the list. An empty page
     * ends pagination. A failed page clears loading and the spinner and shows a failure message.
     */
    void loadMessages(final boolean showLoading, int page) {
        loading = true;
        // The full-screen spinner is used only when showLoading is true, which is the initial
        // load; later pages load behind the visible list.
        if (showLoading) {
            messagesList.setVisibility(View.GONE);

            progressBar.setVisibility(View.VISIBLE);
        }
        // Asks for page number page with a page size of 20. The initial load passes 0, and later
        // pages use the index the adapter supplies.
        appStore.getTicketMessages(ticket.getId(), page, 20).enqueue(new Callback<DataResponse<List<tr.com.evridex.JetFix.model.ChatMessage>>>() {
            @Override
            public void onResponse(Call<DataResponse<List<tr.com.evridex.JetFix.model.ChatMessage>>> call, Response<DataResponse<List<tr.com.evridex.JetFix.model.ChatMessage>>> response) {
                if (response.isSuccessful()) {
                    if(showLoading) {
                        progressBar.setVisibility(View.GONE);
                        messagesList.setVisibility(View.VISIBLE);
                    }
                    List<tr.com.evridex.JetFix.model.ChatMessage> list = response.body().getData();
                    List<ChatMessage> messages = new ArrayList<>();
                    for (tr.com.evridex.JetFix.model.ChatMessage apiMessage : list) {
                        // Each API message becomes a list model. A location message shows a static
                        // map image built from its coordinates instead of its imageUrl, and a
                        // missing sender id becomes "1".
                        ChatMessage message = new ChatMessage(
                                apiMessage.getId(),
                                apiMessage.getText(),
                                new ChatMessage.ImageHolder(apiMessage.getLocation() == null ? apiMessage.getImageUrl() : ChatUtils.buildStaticMapUrl(apiMessage.getLocation())),
                                apiMessage.getCreateDate(),
                                new ChatUser(apiMessage.getSenderId() != null ? apiMessage.getSenderId() : "1"),
                                ChatUtils.getContentType(apiMessage),
                                apiMessage.getLocation()
                        );
                        messages.add(message);
                    }
                    // addToEnd with reverse false appends the page, in the order received, at the
                    // older end below the messages already shown. An empty page marks the end of
                    // history.
                    if (!messages.isEmpty()) {
                        messagesAdapter.addToEnd(messages, false);
                    }
                    else {
                        hasMoreMessages = false;
                    }
                    loading = false;
                } else {
                    loading = false;
                    if (showLoading) {
                        progressBar.setVisibility(View.GONE);
                        messagesList.setVisibility(View.VISIBLE);
                    }
                    showMessage("Başarısız", AlertType.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<DataResponse<List<tr.com.evridex.JetFix.model.ChatMessage>>> call, Throwable t) {
                Log.e("ChatFragment", "fetch messages onFailure: ", t);

                loading = false;
                if (showLoading) {
                    progressBar.setVisibility(View.GONE);
                    messagesList.setVisibility(View.VISIBLE);
                }
                showMessage("Başarısız", AlertType.FAILURE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageReceived(StatusHolder statusHolder) {
        // Live messages that belong to another conversation are ignored.
        if (!ticket.getId().equals(statusHolder.getMessage().getTicketId()))
            return;
        tr.com.evridex.JetFix.model.ChatMessage apiMessage = statusHolder.getMessage();
        if (apiMessage != null) {
            ChatMessage message = new ChatMessage(
                    apiMessage.getId(),
                    apiMessage.getText(),
                    new ChatMessage.ImageHolder(apiMessage.getLocation() == null ? apiMessage.getImageUrl() : ChatUtils.buildStaticMapUrl(apiMessage.getLocation())),
                    apiMessage.getCreateDate(),
                    new ChatUser(apiMessage.getSenderId() != null ? apiMessage.getSenderId() : "1"),
                    ChatUtils.getContentType(apiMessage),
                    apiMessage.getLocation()
            );
            // Adds the message at the newest end, but scrolls to it only when the user was already
            // at the top, so reading older history is not interrupted.
            messagesAdapter.addToStart(message, atTop);
            EventBus.getDefault().post(new ChatState());
        }
    }

    /**
     * Request code passed when the place picker is launched.
     */
    private static final int PLACE_PICKER_REQUEST = 6;

    void openPlacePicker() {
        Intent intent;
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            // build throws when Play Services is missing or needs repair; the user then gets a
            // failure alert and no picker opens.
            intent = builder.build(getActivity());
            startActivityForResult(intent, PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            showMessage("Google Haritalar Yüklü Değil", AlertType.FAILURE);
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationAcquired(LocationEvent locationEvent) {
        // The spinner stays up until sendLocation's callback, even while the location waits for a
        // connection.
        showProgress();
        if (signalRConnected) {
            sendLocation(new ChatContext(locationEvent.getLatitude(), locationEvent.getLongitude()));
        } else {
            // A later location replaces any location already parked.
            pendingLocation = new ChatContext(locationEvent.getLatitude(), locationEvent.getLongitude());
        }
    }

    void sendLocation(ChatContext messageLocation) {
        // Cleared first so that a second CONNECTED event does not send the same location again.
        pendingLocation = null;
        appStore.sendLocation(ticket.getId(), messageLocation).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                hideProgress();
                if (response.isSuccessful()) {
                    showMessage("Başarılı", AlertType.SUCCESS);
                } else {
                    showMessage("Başarısız", AlertType.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                hideProgress();
                showMessage("Başarısız", AlertType.FAILURE);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signalRStatusChanged(SignalEventHolder signalEvent) {
        // Any status other than CONNECTED counts as disconnected. On connect, a parked photo and a
        // parked location are each sent once, and both can go out on the same event.
        signalRConnected = signalEvent.getEvent() == SignalRService.ConnectionStatus.CONNECTED;
        if (signalRConnected && pendingBitmap != null) {
            sendPhoto(pendingBitmap);
        }
        if (signalRConnected && pendingLocation != null) {
            sendLocation(pendingLocation);
        }
    }

    void sendPhoto(Bitmap bitmap) {
        // Cleared before encoding so that repeated CONNECTED events cannot send the same bitmap
        // again.
        pendingBitmap = null;
        // The bitmap is encoded by DateUtils.bitmapToPng and the bytes become the upload body.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), DateUtils.bitmapToPng(bitmap));
        appStore.sendTicketPhoto(ticket.getId(), requestFile).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Both outcomes only hide the spinner and show no alert; the photo appears in the
                // list only through messageReceived.
                hideProgress();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                hideProgress();
            }
        });
    }
}
