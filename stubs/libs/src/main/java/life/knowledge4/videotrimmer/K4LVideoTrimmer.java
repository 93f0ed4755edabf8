// Stand-in for K4LVideoTrimmer (life.knowledge4.videotrimmer), which no registry here serves.
// It shows the video's name, a bar that moves the kept window (at most the max duration) along the
// video, and Cancel / Save. Save cuts that window out with MediaExtractor and MediaMuxer into a new
// file in the destination path and hands its uri to the listener.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class K4LVideoTrimmer extends LinearLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView infoView;
    /**
     * A single bar that only slides a window of fixed length (the max duration, or the whole video
     * when shorter) along the video; unlike K4LVideoTrimmer, which plays a preview of the video
     * and lets both ends of the range be dragged, this stub shows only the file name and times and
     * cannot shorten the window.
     */
    private final SeekBar windowBar;
    private OnTrimVideoListener listener;
    private Uri source;
    private String destinationPath;
    private int maxDurationMs;
    private long durationMs;
    private long startMs;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        infoView = new TextView(context);
        addView(infoView);
        windowBar = new SeekBar(context);
        windowBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                startMs = progress;
                showInfo();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(windowBar);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.cancelAction();
        });
        Button save = new Button(context);
        save.setText(android.R.string.ok);
        save.setOnClickListener(v -> trim());
        buttons.addView(cancel);
        buttons.addView(save);
        addView(buttons);
    }

    /** In seconds. */
    public void setMaxDuration(int maxDuration) {
        maxDurationMs = maxDuration * 1000;
        updateWindow();
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public void setVideoURI(Uri videoURI) {
        source = videoURI;
        durationMs = 0;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(getContext(), videoURI);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) durationMs = Long.parseLong(duration);
        } catch (Exception e) {
            durationMs = 0;
        }
        startMs = 0;
        updateWindow();
    }

    public void destroy() {
        source = null;
        listener = null;
    }

    private long endMs() {
        long end = maxDurationMs > 0 ? startMs + maxDurationMs : Long.MAX_VALUE;
        return durationMs > 0 ? Math.min(end, durationMs) : end;
    }

    private void updateWindow() {
        windowBar.setMax((int) Math.max(0, durationMs - maxDurationMs));
        windowBar.setProgress(0);
        showInfo();
    }

    private void showInfo() {
        String name = source == null ? "" : source.getLastPathSegment();
        long end = endMs();
        infoView.setText(name + "  " + startMs / 1000 + "s - " + (end == Long.MAX_VALUE ? "" : end / 1000 + "s"));
    }

    private void trim() {
        final OnTrimVideoListener target = listener;
        final Uri input = source;
        if (target == null || input == null) return;
        final long start = startMs;
        final long end = endMs();
        target.onTrimStarted();
        new Thread(() -> {
            try {
                File output = new File(destinationPath, "MP4_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
                if (output.getParentFile() != null) output.getParentFile().mkdirs();
                cut(input, output, start * 1000, end == Long.MAX_VALUE ? Long.MAX_VALUE : end * 1000);
                mainHandler.post(() -> target.getResult(Uri.fromFile(output)));
            } catch (Exception e) {
                mainHandler.post(() -> target.onError(String.valueOf(e.getMessage())));
            }
        }, "K4LVideoTrimmer").start();
    }

    private void cut(Uri input, File output, long startUs, long endUs) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(getContext(), input, null);
            muxer = new MediaMuxer(output.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] tracks = new int[extractor.getTrackCount()];
            for (int i = 0; i < tracks.length; i++) {
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(extractor.getTrackFormat(i));
            }
            muxer.start();
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
                long time = extractor.getSampleTime();
                if (time > endUs) break;
                info.offset = 0;
                info.presentationTimeUs = Math.max(0, time - startUs);
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            if (muxer != null) muxer.release();
            extractor.release();
        }
    }
}
