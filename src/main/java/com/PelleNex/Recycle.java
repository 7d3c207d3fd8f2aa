/*
 * Detects single taps on a RecyclerView's children and reports the tapped child view and its
 * adapter position to a listener. Each intercepted event goes to a GestureDetector whose listener
 * returns true only from onSingleTapUp. The detector's result is therefore true only when a tap
 * completes, and at that moment the item listener fires and the event is consumed.
 */
package com.PelleNex;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a single tap on a grid cell into onItemClick with that cell's view and adapter position.
 */
public class Recycle implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener mListener;
    GestureDetector mGestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public Recycle(Context context, OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
        // SimpleOnGestureListener returns false for down, scroll and the other callbacks, so
        // onTouchEvent reports true only on the up event that ends a tap.
        this.mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                return true;
            }
        });
    }

    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // The detector sees an event only when a child lies under it and a listener is set. A
        // touch on empty space between cells never reaches it.
        if (child != null && this.mListener != null && this.mGestureDetector.onTouchEvent(motionEvent)) {
            // The position can be RecyclerView.NO_POSITION (-1) when the adapter can no longer
            // locate the child, so listeners must handle -1.
            this.mListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    public void onRequestDisallowInterceptTouchEvent(boolean z) {
    }
}
