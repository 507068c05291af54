/*
 * Fetches a named ad setting from a remote endpoint as plain text and passes it to a
 * caller-supplied listener. The constructor stores the listener and then starts the request, so
 * creating an AdLib is enough to start the fetch. getAdData puts the name and the app's package
 * name into a GET query and sends it through Volley. It reports the body through onSuccess or the
 * error text through onFail.
 */
package com.nortaDex.Constant;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class AdLib {

    RequestQueue queue;
    private MyListener listener;

    public AdLib(Context context, String name, MyListener listener) {
        // Assigned before getAdData runs because the response callbacks read this field; with a
        // null listener the result is dropped.
        this.listener = listener;
        getAdData(context, name);
    }

    public void getAdData(final Context context, String name) {
        // Each call creates a new request queue, stopped once its request is answered or fails.
        queue = Volley.newRequestQueue(context);

        String url = "http://ads.example/App-Data/AdManager/AdManager.php?name=" + name + "&bundle=" + context.getPackageName();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue.stop();
                if (listener != null) {
                    listener.onSuccess(response);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                if (listener != null) {
                    // String concatenation passes the error's toString text, not the error object.
                    listener.onFail(error + "");
                }

            }
        });

        // Each attempt waits up to 5000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequest);
    }

    public interface MyListener {
        void onSuccess(String result);

        void onFail(String result);
    }
}
