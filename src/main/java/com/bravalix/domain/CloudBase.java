/*
 * Holds the backend plumbing that the query classes and tasks build on. queryOf creates a query
 * typed to a model class, and clearCache drops the cached query results of one class. A save of
 * pending field changes goes from saveOperations to putJson, which turns the path into a full URL
 * and wraps the JSON, then to putBody. putBody sends a PUT with master-key-signed headers and
 * turns a recorded failure into a thrown AVException. saveInBackground runs that same save as a
 * framework task whose errors are only logged.
 */
package com.bravalix.domain;

import com.dorsania.model.CloudObject;
import com.dorsania.query.BaseQuery;
import com.bravalix.model.AppUser;
import com.zalvatia.Framework;
import com.andrestful.util.JsonUtil;
import com.avos.avoscloud.AVErrorUtils;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUtils;
import com.avos.avoscloud.AvQuery;
import com.avos.avoscloud.GenericObjectCallback;
import com.avos.avoscloud.GetHttpResponseHandler;
import com.avos.avoscloud.PaasClient;
import com.avos.avoscloud.okhttp.MediaType;
import com.avos.avoscloud.okhttp.OkHttpClient;
import com.avos.avoscloud.okhttp.Request;
import com.avos.avoscloud.okhttp.RequestBody;
import com.avos.avoscloud.ops.AVOp;

import java.util.LinkedHashMap;
import java.util.Map;

public class CloudBase<T extends AVObject> {
    private static final OkHttpClient http = new OkHttpClient();
    private static final MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    /**
     * The tasks in this package start their queries here; the model class passed in selects the
     * backend class that is searched.
     */
    public static <T extends AVObject> AVQuery<T> queryOf(Class<T> clazz) {
        return BaseQuery.createQuery(clazz);
    }

    /**
     * A new builder is made on each call, so headers set for one request never carry into the
     * next; only the application id header is set here.
     */
    protected static Request.Builder baseHeaders() {
        return new Request.Builder()
                .header("X-LC-Id", "YOUR_LEANCLOUD_APP_ID");
    }

    // Signs the request with the master key: md5(timestamp + key),timestamp,master
    protected static Request.Builder signedHeaders() {
        // The same millisecond timestamp goes into both the hash and the header, so the signature
        // matches the time it carries; e.g. time 1000 hashes the text 1000 followed by the key.
        long time = System.currentTimeMillis();
        String hash = AVUtils.md5(time + "YOUR_LEANCLOUD_MASTER_KEY");
        String sign = hash + "," + time + ",master";
        return baseHeaders()
                .header("X-LC-Sign", sign);
    }

    protected static String putBody(String url, RequestBody body) throws AVException {
        // One-element arrays let the anonymous callback write results back, since captured locals
        // must be effectively final.
        final String[] result = {null};
        final AVException[] failure = {null};
        GetHttpResponseHandler handler = new GetHttpResponseHandler(new GenericObjectCallback() {
            @Override
            public void onSuccess(String s, AVException e) {
                result[0] = s;
            }

            @Override
            public void onFailure(Throwable error, String content) {
                failure[0] = AVErrorUtils.createException(error, content);
            }
        }, AVQuery.CachePolicy.NETWORK_ONLY, url);
        // The holders are read right after execute returns, so the callbacks must have run by
        // then. A recorded failure is rethrown; otherwise the response body is returned, which
        // stays null if onSuccess never ran.
        PaasClient.cloudInstance().clientInstance().execute(signedHeaders().url(url).put(body).build(), true, handler);
        if (failure[0] != null) {
            throw failure[0];
        }
        return result[0];
    }

    protected static String putJson(String path, String json) throws AVException {
        // Resolves a relative path such as classes/Message/abc to a full URL, then attaches the
        // body with the JSON media type.
        String url = PaasClient.cloudInstance().buildUrl(path);
        return putBody(url, RequestBody.create(jsonType, json));
    }

    // Sends only the pending changed fields of the object, then clears its queue; a failed send
    // throws and keeps the queue.
    protected static void saveOperations(CloudObject object) throws AVException {
        // The object must already have an objectId, since the PUT targets classes/<class
        // name>/<id>; with an empty or null queue no request is sent.
        String url = "classes/" + object.getClassName() + "/" + object.getObjectId();
        // LinkedHashMap keeps the queue's key order in the body, and each value is the object's
        // current field value read with get, not the queued operation.
        Map<String, Object> jsonBody = new LinkedHashMap<String, Object>();
        Map<String, AVOp> opQueue = object.getOperationQueue();
        if ((opQueue != null) && !opQueue.isEmpty()) {
            for (Map.Entry<String, AVOp> entry : opQueue.entrySet()) {
                jsonBody.put(entry.getKey(), object.get(entry.getKey()));
            }
            putJson(url, JsonUtil.toJson(jsonBody));
            opQueue.clear();
        }
    }

    // Saves a user's changed fields at once, with the master key: the user need not be the one
    // logged in.
    protected static void saveUser(AppUser user) throws AVException {
        saveOperations(user);
    }

    protected static void saveInBackground(CloudObject object) {
        // SaveTask does the work and SaveErrorHandler is set as the exception handler, so the
        // caller gets neither a result nor an error back.
        Framework.task().builder().working(SaveTask.create(object))
                .exception(SaveErrorHandler.create(object)).execute();
    }

    /**
     * Returns what AvQuery.clearCachedResultFor reports; the write paths in this package call it
     * after changing records of a class.
     */
    public static <T extends AVObject> boolean clearCache(Class<T> clazz) {
        return AvQuery.clearCachedResultFor(clazz);
    }


}
