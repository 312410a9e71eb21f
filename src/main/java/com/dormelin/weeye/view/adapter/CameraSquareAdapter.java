package com.dormelin.weeye.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.presenter.device.CameraSquareContract;

/**
 * The adapter of the multi-view, several cameras' live video at once. No screen shows the
 * multi-view (the home screen lists the devices through CameraSquareDragAdapter), so it has no
 * items; the presenter only tells it that the list changed.
 */
public class CameraSquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public CameraSquareAdapter(CameraSquareContract.View view) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }
}
