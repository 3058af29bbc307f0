/*
 * Lists the user's purchases in a RecyclerView, or an empty placeholder when there are none. The
 * adapter is built directly on the static MainActivity.user_transactions list, not on a copy, so
 * it reads whatever that list holds when rows are bound. Each row maps the transaction type to a
 * label and formats the gateway, order id and time.
 */
package ir.quavirel.fragment.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.data.model.Transaction;
import ir.quavirel.util.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The profile's second page: the user's purchases (MainActivity.user_transactions, filled from the
 * transaction table, the server after a login and each purchase).
 */
public class UserTransactionFragment extends BaseFragment {

    /**
     * Shows one row per transaction.
     */
    public RecyclerView recyclerView;
    /**
     * Visible only when the list was empty when the view was created.
     */
    public View empty_view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_transaction, container, false);
        recyclerView = view.findViewById(R.id.recycler_view_transaction);
        empty_view = view.findViewById(R.id.empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passes the shared list reference itself, so items added elsewhere are read from the same
        // list.
        recyclerView.setAdapter(new TransactionAdapter(MainActivity.user_transactions));
        // Decided once here. A transaction added while the page is open does not toggle this view.
        empty_view.setVisibility(MainActivity.user_transactions.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {
        /**
         * The live list that every count and bind reads.
         */
        public List<Transaction> mData;

        public TransactionAdapter(List<Transaction> data) {
            this.mData = data;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_transaction_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Transaction transaction = mData.get(position);
            String type = transaction.getType();
            // The constant-first equals keeps a null type from throwing. The three known types get
            // fixed labels, any other value is shown as stored, and a null type shows empty text.
            holder.transaction_type.setText("single_package".equals(type) ? "خرید پکیج" : "offer_package".equals(type) ? "خرید پکیج پیشنهادی" : "all_package".equals(type) ? "خرید همه پکیج ها" : type);
            holder.transaction_sku.setText(transaction.getCafebazar_id());
            // Joins gateway name and order id, for example "zarinpal" and "123" give "zarinpal :
            // 123".
            holder.transaction_order.setText(transaction.getGate_name() + " : " + transaction.getGate_order_id());
            // The time is read as epoch milliseconds. A value of 0 or less shows empty text, and
            // Locale.US keeps the digits ASCII.
            holder.transaction_date.setText(transaction.getTime() > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(transaction.getTime())) : "");
        }

        /**
         * Caches the four text views of one row so binding does not search the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView transaction_type, transaction_sku, transaction_order, transaction_date;

            public ViewHolder(View itemView) {
                super(itemView);
                transaction_type = itemView.findViewById(R.id.transaction_type);
                transaction_sku = itemView.findViewById(R.id.transaction_sku);
                transaction_order = itemView.findViewById(R.id.transaction_order);
                transaction_date = itemView.findViewById(R.id.transaction_date);
            }
        }
    }
}
