/*
 * Shows support requests as RecyclerView rows. onCreateViewHolder inflates the row layout and
 * wraps it in ViewHolder, which looks up the title, message, date and status views once.
 * onBindViewHolder then fills those views from the item at the given position. The constructor's
 * list is kept by reference, so getItemCount and binding read its current contents, and each row's
 * tap goes to a BaseFragmentClickListener built from this adapter and the bound item.
 */
package ir.quavirel.activity.support.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.quavirel.R;
import ir.quavirel.data.model.SupportRequest;
import ir.quavirel.util.base.BaseFragmentClickListener;

import java.util.ArrayList;
import java.util.List;

public class SupportRequestAdapter extends RecyclerView.Adapter {

    public List<SupportRequest> mData = new ArrayList<>();
    public Context context;
    public SupportRequestClickListener supportRequestClickListener;

    public SupportRequestAdapter(Context context, List<SupportRequest> mData, SupportRequestClickListener supportRequestClickListener) {
        this.context = context;
        this.mData = mData;
        this.supportRequestClickListener = supportRequestClickListener;

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        final SupportRequest item = mData.get(position);
        viewHolder.sr_title.setText(item.getTitle());

        // Only messages over 100 characters are cut, and then to 90: a 120-character message shows
        // characters 0 to 89 plus " ... ", while a 95-character one is shown whole; getMessage()
        // must not be null here.
        if (item.getMessage().length() > 100) {
            viewHolder.sr_message.setText(item.getMessage().substring(0, 90) + " ... ");
        } else {
            viewHolder.sr_message.setText(item.getMessage());
        }

        // A status other than these three leaves the label's text and colour as they were, which
        // on a recycled row are the previous item's; a null status throws.
        switch (item.getStatus()) {
            case "requested":
                viewHolder.status.setText("منتظر پاسخ");
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.blue));
                break;
            case "answered":
                viewHolder.status.setText("پاسخ داده شده");
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.green));
                break;
            // Closed takes the row layout's black.
            case "closed":
                viewHolder.status.setText("پایان یافته");
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.black));
                break;
        }

        viewHolder.sr_create_at.setText(item.getFa_created_at());
        // A new listener is made on every bind so it carries the item now in this row.
        viewHolder.itemView.setOnClickListener(new BaseFragmentClickListener(this, item));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_support_request_row, viewGroup, false);
        RecyclerView.ViewHolder viewFolderHolder = new ViewHolder(view);
        return viewFolderHolder;

    }

    public interface SupportRequestClickListener {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView sr_title, sr_message, sr_create_at, status;

        public ViewHolder(View itemView) {
            super(itemView);

            sr_title = itemView.findViewById(R.id.sr_title);
            sr_message = itemView.findViewById(R.id.sr_message);
            sr_create_at = itemView.findViewById(R.id.sr_created_at);
            status = itemView.findViewById(R.id.status);
        }
    }
}
