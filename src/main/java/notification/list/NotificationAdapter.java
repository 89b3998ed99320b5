/*
 * Feeds a RecyclerView a flat list that mixes category headers and notifications, with one of two
 * row layouts per entry. Binding reads the hide-content preference each time, fills the row and
 * wires its taps. The row body and the view-action button report the item's key to the
 * NotificationActionListener. Delete buttons send keys to NotificationLisenerIOSService and drop
 * the rows locally through removeItems. Click handlers capture the bound position and look up
 * items by it when clicked, so removeItems ends with a full refresh that rebinds every row with
 * current positions.
 */
package notification.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.notificationlockscreen.services.NotificationLisenerIOSService;
import com.dornerio.notificationlockscreen.views.SwipeMenuLayout;

import ios.notification.lockscreen.R;

import java.util.ArrayList;

import notification.callbacks.NotificationActionListener;

public class NotificationAdapter extends RecyclerView.Adapter {
    public Context context;
    public boolean hideContent = false;
    public NotificationActionListener listener;
    /**
     * The delete handlers treat each header as owning the notifications after it, up to the next
     * header.
     */
    public ArrayList<NotificationItem> items = new ArrayList<>();
    public SharedPreferences preferences;

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public ImageButton iconButton;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.lockscreen_category_text);
            iconButton = (ImageButton) itemView.findViewById(R.id.lockscreen_category_icon);
        }
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        public View foregroundView;
        public TextView packageName;
        public TextView timeElapsed;
        public ImageView icon;
        public TextView title;
        public TextView content;
        public View actionView;
        public SwipeMenuLayout swipeLayout;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeMenuLayout) itemView.findViewById(R.id.item_root_view);
            icon = (ImageView) itemView.findViewById(R.id.lockscreen_itemIcon);
            packageName = (TextView) itemView.findViewById(R.id.lockscreen_itempackagename);
            timeElapsed = (TextView) itemView.findViewById(R.id.lockscreen_itemtimeeslap);
            title = (TextView) itemView.findViewById(R.id.lockscreen_itemtitle);
            content = (TextView) itemView.findViewById(R.id.lockscreen_itemcontent);
            actionView = itemView.findViewById(R.id.lockscreen_notification_action);
            foregroundView = itemView.findViewById(R.id.lockscreen_notification_forcegroundview);
            foregroundView.setClickable(true);
        }
    }

    public NotificationAdapter(Context context, ArrayList<NotificationItem> dataSet, NotificationActionListener actionListener) {
        // The adapter keeps its own list, so later changes to the caller's list do not change what
        // is shown.
        items.clear();
        items.addAll(dataSet);
        this.context = context;
        listener = actionListener;
        // The private "lockscreen_setting" preferences file supplies the hide-content flag read
        // during binding.
        preferences = context.getSharedPreferences("lockscreen_setting", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a category header and type 1 is a notification; onCreateViewHolder maps these
        // same two numbers to layouts.
        return !items.get(position).isCategory ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pp_lockscreen_categoryitem, parent, false));
            case 1:
                return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pp_lockscreen_notification_item, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationItem item = items.get(position);
        // Read on every bind, defaulting to true when the key is absent, so a changed setting
        // shows on the next rebind.
        hideContent = preferences.getBoolean("sb_hide_content", true);
        boolean isNotification = !items.get(position).isCategory;
        if (isNotification) {
            if (isNotification) {
                NotificationViewHolder holder = (NotificationViewHolder) viewHolder;
                // Rows are recycled, so swipe state left by a previous item is reset here: menu
                // closed, touch interception on, swiping enabled.
                holder.swipeLayout.menuOpen = false;
                holder.swipeLayout.touchIntercept = true;
                holder.swipeLayout.setSwipeEnable(true);
                holder.icon.setImageDrawable(item.icon);
                // With "hide content" on, a placeholder title and empty content are shown.
                if (!hideContent) {
                    holder.title.setText(item.title);
                    holder.content.setText(item.content);
                } else {
                    holder.title.setText(context.getString(R.string.hide_message_notification));
                    holder.content.setText("");
                }
                holder.packageName.setText(item.appName);
                holder.timeElapsed.setText(item.time);
                // The view-action button passes force true, while a tap on the row body passes
                // false.
                holder.actionView.findViewById(R.id.lock_home_notification_viewaction).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View paramView) {
                        NotificationAdapter.this.listener.onItemAction(NotificationAdapter.this.items.get(position).key, true);
                    }
                });
                holder.actionView.findViewById(R.id.lock_home_notification_deleteaction).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View paramView) {
                        // The service gets the keys under the "deletenotification" extra, and the
                        // row is removed locally without waiting for it.
                        Intent localIntent = new Intent(NotificationAdapter.this.context, NotificationLisenerIOSService.class);
                        ArrayList<String> localArrayList1 = new ArrayList<>();
                        localArrayList1.add(NotificationAdapter.this.items.get(position).key);
                        localIntent.putStringArrayListExtra("deletenotification", localArrayList1);
                        NotificationAdapter.this.context.startService(localIntent);
                        ArrayList<Integer> arr = new ArrayList<>();
                        // Drop the category header too when this was the only notification under it
                        if ((!in_bounds() || NotificationAdapter.this.items.get(position + 1).isCategory) && not_first()) {
                            arr.add(Integer.valueOf(position - 1));
                        }

                        arr.add(Integer.valueOf(position));
                        NotificationAdapter.this.removeItems(arr);
                    }

                    // True when another row follows this one.
                    boolean in_bounds() {
                        return position < NotificationAdapter.this.items.size() - 1;
                    }

                    boolean not_first() {
                        // True when the row directly above is a header; position 0 has nothing
                        // above it.
                        return position != 0 && NotificationAdapter.this.items.get(position - 1).isCategory;
                    }
                });
                holder.foregroundView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View paramView) {
                        NotificationAdapter.this.listener.onItemAction(NotificationAdapter.this.items.get(position).key, false);
                    }
                });
                return;
            }
            return;
        }
        // Header rows show the label and icon; the icon button clears the whole group.
        CategoryViewHolder holder2 = (CategoryViewHolder) viewHolder;
        holder2.text.setText(item.categoryLabel);
        holder2.iconButton.setImageDrawable(item.icon);
        holder2.iconButton.setOnClickListener(new View.OnClickListener() {
            // Removes the header and every notification up to the next header
            public void onClick(View paramView) {
                ArrayList<Integer> localArrayList1 = new ArrayList<>();
                localArrayList1.add(Integer.valueOf(position));
                ArrayList<String> localArrayList2 = new ArrayList<>();
                // Example with [H0, N1, N2, H3, N4]: tapping H0 collects keys N1 and N2, stops at
                // H3, sends both keys and removes [0, 1, 2]. Because i runs up to size inclusive,
                // the last group also reaches the send-and-remove branch once i equals size.
                int size = items.size();
                for (int i = position + 1; i <= size; i++) {
                    if (i >= size || items.get(i).isCategory) {
                        Intent localIntent = new Intent(NotificationAdapter.this.context, NotificationLisenerIOSService.class);
                        localIntent.putStringArrayListExtra("deletenotification", localArrayList2);
                        NotificationAdapter.this.context.startService(localIntent);
                        removeItems(localArrayList1);
                        return;
                    }
                    localArrayList2.add(items.get(i).key);
                    localArrayList1.add(Integer.valueOf(i));
                }
            }
        });
    }

    /**
     * Rebuilds the list from every index not listed, so all positions refer to the list before
     * removal and their order does not matter; duplicates or out-of-range positions simply never
     * match.
     */
    public void removeItems(ArrayList<Integer> itemPositions) {
        try {
            ArrayList<NotificationItem> localArrayList = new ArrayList<>();
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (!itemPositions.contains(i)) {
                    localArrayList.add(items.get(i));
                }
            }
            items.clear();
            items.addAll(localArrayList);
            Log.d("TAG", "logtrace >> " + size);
            // A full refresh is needed rather than per-item notices, because every click handler
            // captured its position at bind time and needs rebinding.
            notifyDataSetChanged();
        } catch (Exception err) {
            Log.e("TAG", "logtrace >> " + err.getMessage());
            // Still refreshes on error so the view reflects whatever the list now holds.
            notifyDataSetChanged();
        }
    }
}
