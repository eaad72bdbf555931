/*
 * Supplies the background picker grid. Each position p shows the drawable named "bg" followed by
 * p+1, loaded through Glide, and dims it behind a lock overlay when the preference
 * "backgrounds_"+p is true. Taps go to the hosting activity, which must be a
 * PickerBackGroundActivity: locked items call watchRV with p, and unlocked ones call setNewBg with
 * p+1. The item whose position equals currentBg shows the selected marker.
 */
package com.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.UIApplication;
import com.activity.MainActivity;
import com.activity.PickerBackGroundActivity;
import com.dorririx.GlideApp;
import com.lwp.R;

public class BgPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private int currentBg;
    private SharedPreferences sharedPref;

    /**
     * currentBg is compared with the 0-based position. The preferences file is the one
     * SharedPreferenceController uses, so its unlockBg clears the lock flags read here.
     */
    public BgPickerAdapter(Context mContext, int currentBg) {
        this.mContext = mContext;
        this.currentBg = currentBg;
        sharedPref = mContext.getSharedPreferences(MainActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    }

    // Holds the root layout of a background item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mRootLayout;

        private ViewHolder(ConstraintLayout v) {
            super(v);
            mRootLayout = v;
        }
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConstraintLayout v = (ConstraintLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_item, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Captured as final so the click listeners below can use the same index that builds the
        // preference key and the drawable name.
        final int currentPosition = holder.getAdapterPosition();

        final ViewHolder h = (ViewHolder) holder;

        ImageView img = h.mRootLayout.findViewById(R.id.image);
        ConstraintLayout lockedHolder = h.mRootLayout.findViewById(R.id.lockedHolder);
        ImageView img_selected = h.mRootLayout.findViewById(R.id.image_selected);
        ConstraintLayout rootView = h.mRootLayout.findViewById(R.id.rootView);
        // A missing key counts as unlocked. For position 3, the key is "backgrounds_3" and the
        // image is bg4.
        boolean isLocked = sharedPref.getBoolean("backgrounds_" + currentPosition, false);

        // Any exception or OutOfMemoryError during binding is swallowed, which leaves the item
        // with whatever state was set before the failure.
        try {
            if (isLocked) {
                lockedHolder.setVisibility(View.VISIBLE);
                img.setAlpha(0.6f);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PickerBackGroundActivity) mContext).watchRV(currentPosition);

                    }
                });
            } else {
                lockedHolder.setVisibility(View.INVISIBLE);
                img.setAlpha(1.0f);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PickerBackGroundActivity) mContext).setNewBg(currentPosition + 1);

                    }
                });
            }

            if (currentBg == position)
                img_selected.setVisibility(View.VISIBLE);
            else
                img_selected.setVisibility(View.GONE);

            // getIdentifier returns 0 when no drawable with that name exists in the package.
            final int resourceId = mContext.getResources().getIdentifier("bg" + (currentPosition + 1), "drawable", mContext.getPackageName());

            GlideApp.with(mContext)

                    .load(resourceId)
                    .thumbnail(0.2f)
                    .into(img);
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }


    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Each position up to this application-wide count is expected to have a matching bgN
        // drawable.
        return UIApplication.TOTAL_NUM_OF_BGDS;
    }

}
