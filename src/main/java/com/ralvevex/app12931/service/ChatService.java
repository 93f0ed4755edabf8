/*
 * Keeps a SignalR hub connection to the chat server inside a started Android service and turns
 * incoming hub calls into EventBus events. Callers use tryConnect or disconnect, which deliver an
 * action intent to onStartCommand. Try-connect rebuilds the connection unless it is already
 * Connected, and disconnect drops it and stops the service. startSignalR builds the connection
 * with the stored access token, and a state callback registers three hub handlers the first time
 * that connection reaches Connected. New chat messages are de-duplicated by id, then posted to
 * EventBus and to the notification handler; typing and seen updates only go to EventBus.
 */
package com.ralvevex.app12931.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.ralvevex.app12931.MainApplication;
import com.ralvevex.app12931.component.AccountManager;
import com.ralvevex.app12931.component.notification.NotificationHandler;
import com.ralvevex.app12931.model.chat.ChatIsTypingModel;
import com.ralvevex.app12931.model.chat.ChatSeenModel;
import com.ralvevex.app12931.model.chat.chatmessage.ChatMessage;
import com.ralvevex.app12931.model.eventbus.chat.ChatIsTypingEvent;
import com.ralvevex.app12931.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app12931.model.eventbus.chat.ChatMessageSeenEvent;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

@SuppressWarnings("WeakerAccess")
public class ChatService extends Service {

    /**
     * The method names below are the client methods the server calls on this hub; a handler fires
     * only for the exact name it was registered under.
     */
    private static final String SERVER_HUB_CHAT = "ChatHub";

    /**
     * Actions read by onStartCommand; both static helpers deliver them with startService, so they
     * work whether or not the service is already running.
     */
    private static final String ACTION_TRY_CONNECT = "ACTION_TRY_CONNECT";
    private static final String ACTION_DISCONNECT = "ACTION_DISCONNECT";

    private static final String METHOD_ADD_MESSAGE = "addMessage";
    private static final String METHOD_IS_TYPING = "IsTyping";
    private static final String METHOD_SEEN = "Seen";

    @Inject
    NotificationHandler mNotificationHandler;
    @Inject
    AccountManager mAccountManager;

    private HubProxy mHubProxy;
    private HubConnection mHubConnection;

    // ids of already handled messages, used to skip duplicates
    private Set<Integer> mReceivedMessagesPool = new HashSet<>();

    public static void tryConnect(Context context) {
        Intent startIntent = new Intent(context, ChatService.class);
        startIntent.setAction(ChatService.ACTION_TRY_CONNECT);
        context.startService(startIntent);
    }

    public static void disconnect(Context context) {
        Intent startIntent = new Intent(context, ChatService.class);
        startIntent.setAction(ChatService.ACTION_DISCONNECT);
        context.startService(startIntent);
    }

    @Override
    public void onCreate() {
        // Injection must finish before any start command, because startSignalR reads
        // mAccountManager for the token.
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand, intent " + intent);
        // A null intent skips both actions, and the method still returns the base class's start
        // mode.
        if (intent != null) {
            switch (intent.getAction()) {
                case ACTION_TRY_CONNECT:
                    Timber.d("onStartCommand, ACTION_TRY_CONNECT");
                    // Example: a connection in Reconnecting or Disconnected is torn down and set
                    // to null, so the next check starts a fresh one; a Connected one passes both
                    // checks and is kept.
                    if (mHubConnection != null && mHubConnection.getState() != ConnectionState.Connected) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    if (mHubConnection == null) {
                        startSignalR();
                    }
                    break;
                case ACTION_DISCONNECT:
                    Timber.d("onStartCommand, ACTION_DISCONNECT");
                    if (mHubConnection != null) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    // The connection is dropped first, then the service ends; a later tryConnect
                    // starts it again through startService.
                    stopSelf();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startSignalR() {
        // Registers the Android HTTP component with the SignalR client before any connection is
        // built.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());

        try {
            // The base address comes from the app.server system property, falling back to a
            // built-in default, and "signalr" is appended with no separator, so the base must end
            // with a slash.
            String serverUrl = System.getProperty("app.server", "https://chat-api.example/") + "signalr";
            System.out.println(serverUrl);
            // The stored access token is sent in the query string as bearer_token; the
            // SignalRLogger passed here discards every log line.
            mHubConnection = new HubConnection(serverUrl, "bearer_token=" + mAccountManager.restoreAccessToken(), true, new SignalRLogger());

        } catch (Exception e) {
            e.printStackTrace();
        }
        mHubConnection.setCredentials(new Credentials() {
            @Override
            public void prepareRequest(Request request) {

            }
        });

        mHubProxy = mHubConnection.createHubProxy(SERVER_HUB_CHAT);
        ClientTransport clientTransport = new AutomaticTransport(mHubConnection.getLogger());

        // Handlers are subscribed on the first transition to Connected only; later ones after a
        // reconnect reuse them.
        mHubConnection.stateChanged(new StateChangedCallback() {
            // Belongs to this callback instance; since each startSignalR call makes a new callback
            // for its new HubConnection, a rebuilt connection registers fresh handlers while
            // reconnects of the same one do not.
            private boolean mHandlersAdded;

            @Override
            public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                Timber.d("State changed: " + newState.name());
                if (newState == ConnectionState.Connected && !mHandlersAdded) {
                    mHandlersAdded = true;

                    ChatMessageHandler chatMessageHandler = new ChatMessageHandler(mNotificationHandler, mReceivedMessagesPool);
                    // Each on call binds a server method name to a handler, and the payload is
                    // converted to the given model class before run is called.
                    mHubProxy.on(METHOD_ADD_MESSAGE, chatMessageHandler, ChatMessage.class);

                    ChatIsTypingHandler chatIsTypingHandler = new ChatIsTypingHandler();
                    mHubProxy.on(METHOD_IS_TYPING, chatIsTypingHandler, ChatIsTypingModel.class);

                    ChatMessageSeenHandler chatMessageSeenHandler = new ChatMessageSeenHandler();
                    mHubProxy.on(METHOD_SEEN, chatMessageSeenHandler, ChatSeenModel.class);
                }
            }
        });

        // stateChanged is registered before start, so the callback is in place when the first
        // transition to Connected happens.
        mHubConnection.start(clientTransport);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service that clients cannot bind to.
        return null;
    }

    private static class SignalRLogger implements Logger {
        @Override
        public void log(String message, LogLevel level) {
        }
    }

    /**
     * The seen and typing handlers do no filtering or de-duplication; every payload is wrapped in
     * an event and posted to the default EventBus.
     */
    private static class ChatMessageSeenHandler implements SubscriptionHandler1<ChatSeenModel> {
        @Override
        public void run(ChatSeenModel s) {
            Timber.d("Receiving: " + s);
            ChatMessageSeenEvent event = new ChatMessageSeenEvent(s);
            EventBus.getDefault().post(event);
        }
    }

    private static class ChatIsTypingHandler implements SubscriptionHandler1<ChatIsTypingModel> {
        @Override
        public void run(ChatIsTypingModel s) {
            Timber.d("Receiving: " + s);
            ChatIsTypingEvent event = new ChatIsTypingEvent(s);
            EventBus.getDefault().post(event);
        }
    }

    private static class ChatMessageHandler implements SubscriptionHandler1<ChatMessage> {

        private final NotificationHandler mNotificationHandler;
        private final Set<Integer> mReceivedMessagesPool;

        ChatMessageHandler(NotificationHandler notificationHandler, Set<Integer> receivedMessagesPool) {
            mNotificationHandler = notificationHandler;
            mReceivedMessagesPool = receivedMessagesPool;
        }

        @Override
        public void run(ChatMessage message) {
            Timber.d("Receiving: " + message);

            // Example: message id 42 delivered twice; the first delivery adds 42 and posts both
            // the event and the notification, and the second finds 42 and does nothing. The
            // EventBus post happens before the notification.
            if (!mReceivedMessagesPool.contains(message.getId())) {
                mReceivedMessagesPool.add(message.getId());

                ChatMessageReceivedEvent event = new ChatMessageReceivedEvent(message);
                EventBus.getDefault().post(event);
                mNotificationHandler.postChatMessage(message);
            }
        }
    }
}
