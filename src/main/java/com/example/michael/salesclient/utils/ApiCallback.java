package com.example.michael.salesclient.utils;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Answer of a sales web API call, read as the given model. A failed call, an unreadable answer or
 * a RetCode other than "0" is shown as a toast; only a good answer reaches onSuccess.
 */
public abstract class ApiCallback<T> extends StringCallback {
    private final Context context;
    private final Class<T> modelClass;

    protected ApiCallback(Context context, Class<T> modelClass) {
        this.context = context.getApplicationContext();
        this.modelClass = modelClass;
    }

    protected abstract void onSuccess(T model);

    /** Runs first on every answer, good or not. */
    protected void onFinish() {
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onFinish();
        Toast.makeText(context, "网络链接超时，请稍后再试！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response, int id) {
        onFinish();
        JsonObject json = GsonUtils.paserJsonToBean(response, JsonObject.class);
        JsonElement retCode = json == null ? null : json.get("RetCode");
        if (retCode == null || retCode.isJsonNull()) {
            Toast.makeText(context, "访问服务器失败！", Toast.LENGTH_SHORT).show();
        } else if (!"0".equals(retCode.getAsString())) {
            JsonElement retMsg = json.get("RetMsg");
            Toast.makeText(context, retMsg == null || retMsg.isJsonNull() ? "访问服务器失败！" : retMsg.getAsString(),
                    Toast.LENGTH_SHORT).show();
        } else {
            onSuccess(GsonUtils.paserJsonToBean(response, modelClass));
        }
    }
}
