package com.alvavia.fr.app.ui.mustard.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvavia.fr.app.FakeDevice;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.camera.callback.LiveStateCallback;
import com.alvavia.fr.app.ui.mustard.camera.callback.PictureCallback;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LCCameraClientRequest;
import com.alvavia.fr.models.LCPicture;
import com.alvavia.fr.models.LLVideoDiaryParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Single;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Capture requests: the mode decides the request type, the target decides command or control. */
@RunWith(RobolectricTestRunner.class)
public class CameraModelTest {

    private final List<String> calls = new ArrayList<>();
    private Response<?> answer = Response.successVoid();
    private CameraModel model;

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        FRMultiTextClientManager client = FakeDevice.answering(RuntimeEnvironment.getApplication(), (call, arg) -> {
            if (arg instanceof LCCameraClientRequest) {
                LCCameraClientRequest request = (LCCameraClientRequest) arg;
                calls.add(call + " " + request.type + " " + request.enabled);
            } else if (arg instanceof LLVideoDiaryParams) {
                LLVideoDiaryParams params = (LLVideoDiaryParams) arg;
                calls.add(call + " " + params.interval + " " + params.resolution);
            }
            return Single.just(answer);
        });
        model = new CameraModel(client, RuntimeEnvironment.getApplication());
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    private static LiveStateCallback recorder(List<String> events) {
        return new LiveStateCallback() {
            @Override public void onResult(boolean isStart, boolean success) { events.add("result " + isStart + " " + success); }
            @Override public void onFinished(boolean isStart) { events.add("finished " + isStart); }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordingModeAndTargetChooseTheRequest() {
        List<String> events = new ArrayList<>();
        model.setRecording(true, false, recorder(events), true);
        idle();
        model.setRecording(false, true, recorder(events), false);
        idle();
        assertEquals("[startRecording TIME_LAPSE false, stopRecording RECORD true]", calls.toString());
        assertEquals("[finished true, result true true, finished false, result false true]", events.toString());
    }

    @Test
    public void refusedRecordingOrPictureReportsFailure() {
        answer = Response.fail(-101, "busy");
        List<String> events = new ArrayList<>();
        model.setRecording(false, false, recorder(events), false);
        idle();
        model.takePicture(true, new PictureCallback() {
            @Override public void onCapturing() { events.add("capturing"); }
            @Override public void onPictureTaken(LCPicture picture) { events.add("picture " + picture); }
        });
        idle();
        assertEquals("[stopRecording RECORD false, takePicture PICTURE true]", calls.toString());
        assertEquals("[finished false, result false false, capturing, picture null]", events.toString());
    }

    @Test
    public void storyStartsWithTheChosenIntervalAndResolution() {
        model.startStory(12, "1080P");
        idle();
        assertEquals("[startFrMode 12 1080P]", calls.toString());
    }
}
