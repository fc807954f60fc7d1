/*
 * Binds each WallpaperModel to a full-width page: type 0 models use the plain preview layout, and
 * any other type uses the ad layout through GoogleAdHolder. Either way the model's guidePath image
 * is loaded with Glide, center-cropped, into the page's image view.
 */
package com.bp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.model.WallpaperModel;
import com.bumptech.glide.Glide;

import java.util.List;

import tx.com.live.wallpaper.galaxybear.R;

// One page per model. The pages' match_parent width fills the RecyclerView's width less its
// padding and BannerDecoration's gaps, so one page sits centered.
public class ResPreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<WallpaperModel> list;

    public ResPreAdapter(Context context, List<WallpaperModel> list) {
        this.context = context;
        // The caller's list is kept, not copied, so changes its owner makes show after a notify
        // call.
        this.list = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-zero type maps to view type 1, so only two layouts are ever created.
        return this.list.get(position).type == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.w_item_preview, parent, false)) {
            };
        }
        return new GoogleAdHolder(LayoutInflater.from(this.context).inflate(R.layout.w_item_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // On a plain page the root view itself is the ImageView, while on an ad page the image
        // goes into coverView.
        View image = holder instanceof GoogleAdHolder ? ((GoogleAdHolder) holder).coverView : holder.itemView;
        Glide.with(this.context).load(this.list.get(position).guidePath).centerCrop().into((ImageView) image);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    // A page over a banner ad slot; coverView (the preview image) hides the slot.
    public static class GoogleAdHolder extends RecyclerView.ViewHolder {
        public View coverView;

        GoogleAdHolder(View view) {
            super(view);
            this.coverView = view.findViewById(R.id.iv_ad_cover);
        }
    }
}
