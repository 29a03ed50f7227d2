/*
 * Binds a list of Blog records to RecyclerView rows, where each row shows the blog's image and
 * title and a tap opens BlogWebViewActivity with the blog's URL under the "blog_url" extra.
 * onCreateViewHolder inflates one row layout and the ViewHolder looks up its child views once.
 * onBindViewHolder then fills those views for a position, and getItemCount reports the size of the
 * list held by the adapter.
 */
package com.elvania.horoscope.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elvania.horoscope.Activities.BlogWebViewActivity;
import com.elvania.horoscope.Models.Blog;
import com.elvania.horoscope.R;

import java.util.ArrayList;

public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads the
     * caller's list directly and a null argument makes getItemCount fail.
     */
    ArrayList<Blog> blogArrayList = new ArrayList<>();
    Context context;

    public BlogAdapter(Context context, ArrayList<Blog> blogArrayList) {
        this.blogArrayList = blogArrayList;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView blog_image;
        TextView blog_text, blog_date;
        RelativeLayout parent;
        ProgressBar progressBar;

        /**
         * Child views are looked up once per holder, so binding a recycled row does not search the
         * view hierarchy again.
         */
        public ViewHolder(View convertView) {
            super(convertView);
            blog_image = (ImageView) convertView.findViewById(R.id.blog_image);
            blog_text = (TextView) convertView.findViewById(R.id.blog_text);
            blog_date = (TextView) convertView.findViewById(R.id.blog_date);
            parent = (RelativeLayout) convertView.findViewById(R.id.parent);
            progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.blog_single_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Blog blog = blogArrayList.get(position);
        Glide.with(context).load(blog.getBlogimage()).into(holder.blog_image);
        // The listener hides the progress bar on both failure and success; returning false lets
        // Glide go on with its default handling, such as setting the drawable.
        Glide.with(context).load(blog.getBlogimage()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.blog_image);

        holder.blog_text.setText(blog.getBlogtitle());
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BlogWebViewActivity.class);
                // The position is captured when the row is bound, so the click opens the right
                // blog only if the row is rebound whenever the list changes.
                i.putExtra("blog_url", blogArrayList.get(position).getBlogurl());
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return blogArrayList.size();
    }
}
