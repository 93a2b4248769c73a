package com.telratro.mediadroid.cast.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.telratro.mediadroid.util.NetworkUtils;
import com.telratro.vihosts.models.Video;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Serves one video over HTTP on the device's LAN address so that the cast device can fetch it.
 * Each start replaces the video served before; the callback of the start (a ResultReceiver)
 * receives the served Video under EXTRA_VIDEO.
 */
public abstract class CastHttpService extends Service {

    public static final String EXTRA_VIDEO = "video";
    public static final String EXTRA_CALLBACK = "callback";

    private ServerSocket server;

    /**
     * Answers every request with the video, whatever its path.
     */
    protected abstract void serve(Video video, OutputStream out) throws IOException;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Video video = intent.getParcelableExtra(EXTRA_VIDEO);
        ResultReceiver callback = intent.getParcelableExtra(EXTRA_CALLBACK);

        close();

        try {
            String host = NetworkUtils.getLocalIpAddress();
            ServerSocket socket = new ServerSocket(0);
            server = socket;
            new Thread(() -> accept(socket, video)).start();

            // The file name stays at the end of the address, so the receiver sees the format.
            String url = "http://" + host + ":" + socket.getLocalPort() + "/" + Uri.encode(video.getUri().getLastPathSegment());
            Bundle result = new Bundle();
            result.putParcelable(EXTRA_VIDEO, new Video(url, video.subtitle));
            callback.send(0, result);
        } catch (Exception e) {
            // Without a LAN address the cast device can't reach anything served here
            stopSelf();
        }

        return START_NOT_STICKY;
    }

    private void accept(ServerSocket socket, Video video) {
        try {
            while (true) {
                Socket client = socket.accept();
                new Thread(() -> handle(client, video)).start();
            }
        } catch (IOException e) {
            // Closed by the next start or by onDestroy
        }
    }

    private void handle(Socket client, Video video) {
        try (Socket socket = client) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                // The request line and headers don't change the answer
            }
            serve(video, socket.getOutputStream());
        } catch (IOException e) {
            // The device went away or the source failed; the connection just ends
        }
    }

    /**
     * Writes a 200 answer's head; a negative length leaves the end of the body to the close.
     */
    protected static void writeHead(OutputStream out, String contentType, long length) throws IOException {
        String head = "HTTP/1.1 200 OK\r\nContent-Type: " + contentType
                + (length < 0 ? "" : "\r\nContent-Length: " + length) + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
    }

    protected static void copy(InputStream in, OutputStream out) throws IOException {
        try (InputStream input = in) {
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
    }

    private void close() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException e) {
            // Already closed
        }
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
