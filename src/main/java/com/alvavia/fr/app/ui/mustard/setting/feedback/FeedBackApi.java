/*
 * Wraps the feedback service from the app component. Two calls pass straight through.
 * uploadLogFileNew builds a multipart part map from the server's form fields plus the zip file,
 * then hands it to the service.
 */
package com.alvavia.fr.app.ui.mustard.setting.feedback;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.alvavia.fr.app.App;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

public class FeedBackApi {

    private FeedBackApiIntface mService;

    FeedBackApi(Context context) {
        mService = App.getAppComponent(context).getFeedbackApi();
    }

    Observable<FileUploadResponseResult> submitFeedback(FileUploadRequestInfo requestInfo) {
        return mService.submitFeedback(requestInfo);
    }

    Observable<BaseResult> uploadLogFileSuccess(String url) {
        return mService.uploadLogFileSuccess(url);
    }

    Observable<Response<ResponseBody>> uploadLogFileNew(String endpoint, File file,
            LinkedTreeMap formData) {
        String fileName = file.getName().concat(".zip");
        RequestBody fileToUpload = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Each form_data key and value is cast to String, so a non-string value from the server
        // would throw ClassCastException.
        Iterator it = formData.entrySet().iterator();
        // Gson's LinkedTreeMap keeps insertion order, so the form fields go out in the order the
        // server sent them and the file part comes last.
        Map<String, RequestBody> map = new LinkedTreeMap<>();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // Each form field is sent as its own text/plain part.
            RequestBody stringToUpload = RequestBody.create(MediaType.parse("text/plain"), value);
            map.put(key, stringToUpload);
        }
        // the part name carries the filename so that this entry is sent as a file part
        map.put("file\"; filename=\"" + fileName, fileToUpload);
        return mService.uploadLogFileNew(endpoint, map);
    }
}
