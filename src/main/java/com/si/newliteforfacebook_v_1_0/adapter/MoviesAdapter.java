/*
 * Binds a list of AdAppModel entries to RecyclerView rows. Each row shows the entry's name and an
 * icon that Glide fetches from the icon address, and a tap opens the entry's URL with an
 * ACTION_VIEW intent. The list is kept by reference, so the item count and contents are whatever
 * the caller's list holds when the RecyclerView asks. The one context inflates rows, loads images
 * and starts the view intent.
 */
package com.si.newliteforfacebook_v_1_0.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.si.newliteforfacebook_v_1_0.R;
import com.si.newliteforfacebook_v_1_0.utils.AdAppModel;

import java.util.ArrayList;

/**
 * The more-apps strip: one item per app with its icon and name; a tap opens the app's link.
 */
public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<AdAppModel> appList;

    public MoviesAdapter(Context context, ArrayList<AdAppModel> appList) {
        this.context = context;
        this.appList = appList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to the RecyclerView.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The model is final so the click listener can capture it. Each bind replaces the
        // listener, so a recycled row opens the URL of its current entry.
        final AdAppModel model = appList.get(position);
        holder.tvAppName.setText(model.getApp_name());
        Glide.with(context).load(model.getApp_icon()).into(holder.ivAppIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse does not validate the string; whichever app handles ACTION_VIEW
                // interprets the link.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getApp_url())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    /**
     * Looks up the icon and name views once per inflated row, so each bind only sets their
     * content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAppIcon;
        TextView tvAppName;

        MyViewHolder(View itemView) {
            super(itemView);
            ivAppIcon = itemView.findViewById(R.id.ivAppIcon);
            tvAppName = itemView.findViewById(R.id.tvAppName);
        }
    }
}
