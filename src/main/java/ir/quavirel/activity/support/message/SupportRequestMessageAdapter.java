/*
 * Shows a support ticket's conversation as a list with three row layouts: the opening request,
 * replies from support staff and replies from the user. getItemViewType picks the kind for each
 * message, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the shared
 * text fields and adds a sender label only to replies. The adapter keeps the list it was given
 * rather than a copy, so later changes to that list appear once the owner notifies the adapter.
 */
package ir.quavirel.activity.support.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.quavirel.R;
import ir.quavirel.data.model.SupportMessage;

import java.util.ArrayList;
import java.util.List;

public class SupportRequestMessageAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<SupportMessage> mData = new ArrayList<>();

    public SupportRequestMessageAdapter(Context context, List<SupportMessage> items) {
        this.context = context;
        mData = items;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {

        //main request
        if (mData.get(position).getId() == 0) {
            return 1;
        }

        //admin messages
        if (mData.get(position).getSender().equals("admin")) {
            return 2;
        }

        //user messages
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder vh = (ViewHolder) holder;
        SupportMessage message = mData.get(position);

        vh.message_body.setText(message.getMessage());
        vh.fa_created_at.setText(message.getFa_created_at());

        // Rows for the main request get no sender label, so their layout's sender view is never
        // touched here.
        if (message.getId() != 0) {//not the main request

            if (message.getSender().equals("admin")) {
                vh.sender.setText("پیام پشتیبان");
                // Only admin rows are turned blue. RecyclerView recycles holders per view type, so
                // a blue holder is never rebound as a user row, and the user branch needs no
                // colour reset.
                vh.sender.setTextColor(context.getResources().getColor(R.color.blue));
            } else {
                vh.sender.setText("پیام کاربر");
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View row;
        // The numbers 1, 2 and 3 must match what getItemViewType returns; any other value gets the
        // user layout.
        if (viewType == 1) {//main request
            row = LayoutInflater.from(context).inflate(R.layout.recycler_view_support_request_main_message_row, parent, false);
        } else if (viewType == 2) {//admin message
            row = LayoutInflater.from(context).inflate(R.layout.recycler_view_support_request_admin_message_row, parent, false);
        } else {//user message
            row = LayoutInflater.from(context).inflate(R.layout.recycler_view_support_request_user_message_row, parent, false);
        }

        return new SupportRequestMessageAdapter.ViewHolder(row);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView sender, message_body, fa_created_at;

        /**
         * All three layouts are searched with the same ids. Each must provide message_body and
         * fa_created_at, and the reply layouts also need sender, because onBindViewHolder writes
         * to those views.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ImageView admin_image = itemView.findViewById(R.id.admin_image);

            message_body = itemView.findViewById(R.id.message_body);
            fa_created_at = itemView.findViewById(R.id.fa_created_at);
            sender = itemView.findViewById(R.id.sender);
        }
    }
}
