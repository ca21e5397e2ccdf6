// Stand-in for the OpenTok Android SDK (com.opentok.android), whose SDK (com.opentok.android:opentok-android-sdk,
// served on Maven Central) works only with OpenTok's servers, which can't be had here. The real SDK connects to
// OpenTok's media servers; this one connects nothing real: the sessions of one process that share a session id form
// a room in memory, and connecting, publishing, subscribing, signals and audio/video flag changes are passed
// between the room's sessions as the SDK's listener callbacks, posted on the main looper. Streams carry no media
// (blank views). A token is the one the stand-in server issues: "T1==" and Base64 of a JSON object holding
// session_id and connection_data; the connection data reaches the others as Connection.getData().
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the SDK, nothing here ever drops and restores a connection, so the ReconnectionListener
 * is never called. Of the stream-property callbacks, only audio and video changes are ever sent;
 * captions, video type and dimension changes never are.
 */
public class Session {
    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface ReconnectionListener {
        void onReconnecting(Session session);

        void onReconnected(Session session);
    }

    public interface StreamPropertiesListener {
        void onStreamHasAudioChanged(Session session, Stream stream, boolean hasAudio);

        void onStreamHasVideoChanged(Session session, Stream stream, boolean hasVideo);

        void onStreamHasCaptionsChanged(Session session, Stream stream, boolean hasCaptions);

        void onStreamVideoTypeChanged(Session session, Stream stream, Stream.StreamVideoType videoType);

        void onStreamVideoDimensionsChanged(Session session, Stream stream, int width, int height);
    }

    public interface SignalListener {
        void onSignalReceived(Session session, String type, String data, Connection connection);
    }

    /** The sessions connected under one session id. */
    static final class Room {
        private static final Map<String, Room> ROOMS = new HashMap<>();
        final List<Session> sessions = new ArrayList<>();
        final List<Stream> streams = new ArrayList<>();

        static synchronized Room of(String sessionId) {
            Room room = ROOMS.get(sessionId);
            if (room == null) {
                room = new Room();
                ROOMS.put(sessionId, room);
            }
            return room;
        }

        synchronized List<Session> others(Session self) {
            List<Session> others = new ArrayList<>(sessions);
            others.remove(self);
            return others;
        }

        void propertyChanged(Stream stream, boolean audio, boolean value) {
            for (Session other : others(stream.publisher.session)) {
                other.post(() -> {
                    if (other.propertiesListener == null) return;
                    if (audio) other.propertiesListener.onStreamHasAudioChanged(other, stream, value);
                    else other.propertiesListener.onStreamHasVideoChanged(other, stream, value);
                });
            }
        }
    }

    private final String sessionId;
    final Room room;
    private Connection connection;
    private final List<PublisherKit> published = new ArrayList<>();
    private final List<SubscriberKit> subscribed = new ArrayList<>();
    private SessionListener sessionListener;
    private ReconnectionListener reconnectionListener;
    StreamPropertiesListener propertiesListener;
    private SignalListener signalListener;

    Session(String sessionId) {
        this.sessionId = sessionId;
        this.room = Room.of(sessionId);
    }

    public static class Builder {
        private final String sessionId;

        /**
         * The context and API key are ignored here, whereas the SDK needs the API key that the
         * session id and its tokens belong to.
         */
        public Builder(Context context, String apiKey, String sessionId) {
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(sessionId);
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    /** This session's own connection, or null before it connects. */
    public Connection getConnection() {
        return connection;
    }

    public void setSessionListener(SessionListener listener) {
        this.sessionListener = listener;
    }

    public void setReconnectionListener(ReconnectionListener listener) {
        this.reconnectionListener = listener;
    }

    public void setStreamPropertiesListener(StreamPropertiesListener listener) {
        this.propertiesListener = listener;
    }

    public void setSignalListener(SignalListener listener) {
        this.signalListener = listener;
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Connects with a token of this session; the others' streams then arrive as onStreamReceived. */
    public void connect(String token) {
        String data = null;
        try {
            JsonObject claims = JsonParser.parseString(new String(
                    Base64.getDecoder().decode(token.substring("T1==".length())), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!sessionId.equals(claims.get("session_id").getAsString())) {
                throw new IllegalArgumentException("token of another session");
            }
            data = claims.has("connection_data") ? claims.get("connection_data").getAsString() : null;
        } catch (RuntimeException e) {
            post(() -> { if (sessionListener != null) sessionListener.onError(this, new OpentokError("Invalid token")); });
            return;
        }
        connection = new Connection(data);
        List<Stream> existing;
        synchronized (room) {
            room.sessions.add(this);
            existing = new ArrayList<>(room.streams);
        }
        post(() -> {
            if (sessionListener == null) return;
            sessionListener.onConnected(this);
            for (Stream stream : existing) sessionListener.onStreamReceived(this, stream);
        });
    }

    public void disconnect() {
        for (PublisherKit publisher : new ArrayList<>(published)) unpublish(publisher);
        synchronized (room) {
            if (!room.sessions.remove(this)) return;
        }
        post(() -> { if (sessionListener != null) sessionListener.onDisconnected(this); });
    }

    public void publish(PublisherKit publisher) {
        if (connection == null) throw new IllegalStateException("Session is not connected");
        publisher.session = this;
        publisher.stream = new Stream(connection, publisher);
        published.add(publisher);
        synchronized (room) {
            room.streams.add(publisher.stream);
        }
        Stream stream = publisher.stream;
        post(() -> { if (publisher.publisherListener != null) publisher.publisherListener.onStreamCreated(publisher, stream); });
        for (Session other : room.others(this)) {
            other.post(() -> { if (other.sessionListener != null) other.sessionListener.onStreamReceived(other, stream); });
        }
    }

    public void unpublish(PublisherKit publisher) {
        Stream stream = publisher.stream;
        if (stream == null || !published.remove(publisher)) return;
        synchronized (room) {
            room.streams.remove(stream);
        }
        publisher.stream = null;
        post(() -> { if (publisher.publisherListener != null) publisher.publisherListener.onStreamDestroyed(publisher, stream); });
        for (Session other : room.others(this)) {
            other.post(() -> { if (other.sessionListener != null) other.sessionListener.onStreamDropped(other, stream); });
        }
    }

    /**
     * Here this only records the subscriber in a list and no media or subscriber events follow,
     * whereas the SDK starts receiving the stream's audio and video.
     */
    public void subscribe(SubscriberKit subscriber) {
        subscribed.add(subscriber);
    }

    public void unsubscribe(SubscriberKit subscriber) {
        subscribed.remove(subscriber);
    }

    /** Sends a signal to every session in the room, this one included, as the SDK does. */
    public void sendSignal(String type, String data) {
        Connection from = connection;
        List<Session> all;
        synchronized (room) {
            all = new ArrayList<>(room.sessions);
        }
        for (Session session : all) {
            session.post(() -> { if (session.signalListener != null) session.signalListener.onSignalReceived(session, type, data, from); });
        }
    }

    /**
     * Empty here. In the SDK, onPause and onResume pause and resume the session's video along with
     * the activity.
     */
    public void onPause() {
    }

    public void onResume() {
    }
}
