/*
 * Base RecyclerView adapter that keeps its own copy of the item list, builds item views from one
 * layout resource, and sends whole-item taps to an ItemClickListener. Subclasses create their
 * holders and must call super.onBindViewHolder so each bound row gets the tap handler. setData
 * replaces the list and redraws every row.
 */
package keyboard;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseAdapter extends RecyclerView.Adapter {
    
    /**
     * The constructor and setData copy elements into this list, so later changes to the caller's
     * list do not show here.
     */
    public final ArrayList items = new ArrayList<>();
    public int layoutRes;
    public ItemClickListener itemClickListener;

    public interface  ItemClickListener {
        void onItemClick(View itemView, int position);
        void onItemSelected(int position);
    }

    public BaseAdapter(int layoutRes, ArrayList items) {
        super();
        this.layoutRes = layoutRes;
        this.items.clear();
        this.items.addAll(items);
    }

    public View createItemView(ViewGroup parent) {
        // A layout resource of 0 yields an empty plain View instead of inflating.
        if (layoutRes == 0) {
            return new View(parent.getContext());
        }
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void handleItemClick(RecyclerView.ViewHolder holder, View view) {
        // The position check skips taps on holders whose row has been removed or is not yet laid
        // out.
        if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            itemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Setting the listener on each bind replaces the one left by the holder's previous row.
        holder.itemView.setOnClickListener(v -> handleItemClick(holder, v));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(ArrayList<?> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
