/*
 * Fetches the blog list from Constants.GET_BLOG with a Volley GET and turns each entry of the JSON
 * data array into a Blog shown in the RecyclerView. onCreate gives the list a vertical linear
 * layout and then calls getBlogs. getBlogs shows the shared progress dialog, queues the request on
 * the app-wide queue held by AppController, and hides the dialog in both the success and the error
 * callback. The adapter is attached only after a response with status success has been parsed;
 * until then the list has no adapter.
 */
package com.elvania.horoscope.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.elvania.horoscope.Adapters.BlogAdapter;
import com.elvania.horoscope.Models.Blog;
import com.elvania.horoscope.R;
import com.elvania.horoscope.Utils.Constants;
import com.elvania.horoscope.Utils.ShowDialog;
import com.elvania.horoscope.controller.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Lists the server's blog posts; a tap on one opens it in BlogWebViewActivity. */
public class BlogActivity extends AppCompatActivity {
    /**
     * Set in onCreate before getBlogs runs, so the response callback always finds it ready for the
     * adapter.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);
        ((TextView) findViewById(R.id.toolbarTV)).setText("Blog");
        recyclerView = (RecyclerView) findViewById(R.id.blog_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBlogs();
    }

    private void getBlogs() {
        ShowDialog.showDialog(this, "Loading...");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.GET_BLOG,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ShowDialog.hideDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status is compared ignoring case. Any other status, or a missing
                            // status key that makes getString throw, leaves the list without an
                            // adapter.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                ArrayList<Blog> blogs = new ArrayList<>();
                                // Every entry must carry blogurl, blogtitle and blogimage. One
                                // missing key throws JSONException out of the loop, so no adapter
                                // is set, not even for the entries already read.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject entry = data.getJSONObject(i);
                                    Blog blog = new Blog();
                                    blog.setBlogurl(entry.getString("blogurl"));
                                    blog.setBlogtitle(entry.getString("blogtitle"));
                                    blog.setBlogimage(entry.getString("blogimage"));
                                    blogs.add(blog);
                                }
                                // BlogActivity.this is needed because inside the listener this is
                                // the listener. A new adapter replaces any earlier one.
                                recyclerView.setAdapter(new BlogAdapter(BlogActivity.this, blogs));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ShowDialog.hideDialog();
            }
        });
        // DefaultRetryPolicy adds the current timeout times the multiplier before each retry, so
        // 1.0f doubles it. A first timeout of T is followed by 2T, then 4T, for up to VOLLEY_RETRY
        // retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(Constants.VOLLEY_TIME_OUT, Constants.VOLLEY_RETRY, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
}
