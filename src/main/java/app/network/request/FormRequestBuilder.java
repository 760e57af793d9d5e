package app.network.request;

import android.net.Uri;

import app.config.NetworkConfig;
import app.config.RequestSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A request sent as a multipart form: its parameters and the added parts (text fields and files)
 * go in the body.
 */
public class FormRequestBuilder extends ApiRequest {

    public final List<MultipartBody.Part> parts = new ArrayList<>();

    public FormRequestBuilder(NetworkConfig client, RequestSpec spec, Uri baseUri) {
        super(client, spec, baseUri, true);
    }

    /**
     * Adds a file under the given name, which is also its file name.
     */
    public void addFile(String name, MediaType type, File file) {
        parts.add(MultipartBody.Part.createFormData(name, name, RequestBody.create(file, type)));
    }

    @Override
    protected RequestBody buildBody() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : getSentParams().entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (MultipartBody.Part part : parts) {
            body.addPart(part);
        }
        return body.build();
    }
}
