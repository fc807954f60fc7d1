/*
 * Shows categories as rows with a Glide-loaded icon and a name, and reports the tapped row's
 * pkgName to the registered listener. setData copies the given list into the adapter's own list,
 * so later changes to the caller's list do not show until setData is called again.
 */
package com.bp.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.model.ClassifyModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import tx.com.live.wallpaper.galaxybear.R;

public class ClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ClassifyModel> data = new ArrayList<>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(String pkgName);
    }

    public ClassifyAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ClassifyModel> list) {
        this.data.clear();
        this.data.addAll(list);
        // Every row is rebound, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous ViewHolder suffices because the views are looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.w_item_classify, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassifyModel model = this.data.get(position);
        View view = holder.itemView;
        Glide.with(this.context).load(model.iconPath).into((ImageView) view.findViewById(R.id.iv_classify_icon));
        ((TextView) view.findViewById(R.id.tv_classify_name)).setText(model.name);
        // listener must be set before the first tap; the click handler is set again on each bind,
        // so a recycled row reports its current model.
        view.setOnClickListener(v -> this.listener.onItemClick(model.pkgName));
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }
}
