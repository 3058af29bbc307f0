/*
 * Shows packages in a RecyclerView, one row each, with title, description, background image, a
 * lock mark and a progress bar for how many of the package's contents are stored locally. The full
 * list stays in mData, while rows are drawn from FilteredData, which the category filter replaces.
 * Each bind first resets the row and then starts a LocalDatabase query whose result fills in the
 * progress later, on the main thread. A tap either hands the package to the listener or opens a
 * purchase bottom sheet on MainActivity, using the same test that decides the lock mark.
 */
package ir.quavirel.fragment.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.quavirel.R;
import ir.quavirel.activity.MainActivity;
import ir.quavirel.bottomsheet.BottomSheetDialogBuyPackage;
import ir.quavirel.data.local.LocalDatabase;
import ir.quavirel.data.model.Package;
import ir.quavirel.util.Methods;
import ir.quavirel.util.glide.GlideLocalImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Needs a MainActivity as its context and a PackageFragment as its listener, because the click
 * handler casts both.
 */
public class PackageAdapter extends RecyclerView.Adapter implements Filterable
{
    private Context context;
    private PackageAdapterListener listener;
    /**
     * The adapter never replaces mData, so each filter run starts from the full list, while row
     * positions always refer to FilteredData.
     */
    public List<Package> mData , FilteredData;
    /**
     * Holds only the most recently inflated row; each holder keeps its own reference to its view.
     */
    View view;

    public PackageAdapter(Context context, PackageAdapterListener listener, List<Package> data)
    {
        this.context = context;
        this.listener = listener;
        this.mData = data;
        // Both fields start as the same list object, so until a filter result is published every
        // package in mData is shown.
        this.FilteredData = data;
    }

    @Override
    public int getItemCount()
    {
        return FilteredData.size();
    }


    // The constraint is the category id as text; keeps only packages of that category.
    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                // A constraint that is not a whole number makes parseInt throw. A constraint of
                // "5" keeps the packages whose category id is 5, and an id that no package has
                // gives an empty list.
                int idnum=Integer.parseInt(constraint.toString());
                ArrayList<Package> temp=new ArrayList<>();

                for (Package p:mData){
                    if (p.getCategory_package_id()==idnum)
                        temp.add(p);
                }

                // The shown list is left alone here, off the main thread; publishResults swaps it.
                FilterResults Results = new FilterResults();
                Results.values = temp;

                return Results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // Assigns a new list instead of changing mData, so a later filter with another id
                // still searches every package.
                FilteredData = (ArrayList<Package>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        view = LayoutInflater.from(context).inflate(R.layout.recycler_view_pacakge_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        final ViewHolder mHolder = (ViewHolder) holder;

        final Package p = FilteredData.get(position);

        // Holders are reused, so the bar, check icon and text are set back to the in-progress
        // state before the query result arrives. Otherwise a row could keep the check icon of the
        // package it showed before.
        mHolder.circularProgressBar.setVisibility(View.VISIBLE);
        mHolder.icon_check.setVisibility(View.GONE);
        mHolder.progress_text.setVisibility(View.VISIBLE);


        mHolder.package_title.setText(p.getName());
        mHolder.package_des.setText(p.getDes());

        RoundedHorizontalProgressBar circularProgressBar=mHolder.circularProgressBar;
        TextView progress_text=mHolder.progress_text;
        ImageView icon_check=mHolder.icon_check;

        circularProgressBar.setProgress(0);
        progress_text.setText(0 + "%");

        // Runs off the main thread and updates the views on the main thread. No rows, or an error,
        // leaves the row at 0%. The holder's earlier query, for the package it showed before, is
        // disposed so its late result cannot land on this package's row.
        if (mHolder.progressQuery != null) mHolder.progressQuery.dispose();
        // The query returns the package's readied content rows, and only their count is used.
        mHolder.progressQuery = LocalDatabase.getInstance(context).maindoa().getReadiedPackageContent(p.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<List<?>>() {
            @Override
            public void onSuccess(List<?> contents)
            {
                int size=contents.size();
                if (size>0)
                {
                    // When the count equals the package's total contents, the bar and the text
                    // become invisible but keep their space, and the check icon shows.
                    if (size==p.getContents_count())
                    {
                        circularProgressBar.setVisibility(View.INVISIBLE);
                        icon_check.setVisibility(View.VISIBLE);
                        progress_text.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        circularProgressBar.setVisibility(View.VISIBLE);
                        icon_check.setVisibility(View.GONE);
                        progress_text.setVisibility(View.VISIBLE);


                        // The percent uses integer division: 3 of 8 contents gives 300/8 = 37,
                        // which shows as "37 %".
                        circularProgressBar.animateProgress(100,0, (int) ((size != 0) ? size*100/p.getContents_count() : 0));

                        progress_text.setText(((size!=0) ? size*100/p.getContents_count() : 0) + " %");
                    }

                }
            }

            @Override
            public void onError(Throwable e)
            {

            }
        });

        if (p.getImage()!=null)
        {
            // The image file name is appended to a fixed base address and is also passed to the
            // loader on its own.
            new GlideLocalImageLoader(mHolder.image_back_package).load("https://app-host.example/files/image/package/" + p.getImage() , p.getImage());
        }
        else
        {
            // Placeholder background chosen by row position
            if (position==0) mHolder.image_back_package.setImageResource(R.drawable.p2);
            else if (position==1) mHolder.image_back_package.setImageResource(R.drawable.p1);
            else
            {
                // Later checks overwrite earlier ones, so the last matching divisor wins. Position
                // 6 gets p3, 10 gets p5 and 12 gets p2. Positions such as 7 or 11 match none and
                // keep p1, not the image a reused holder showed before.
                mHolder.image_back_package.setImageResource(R.drawable.p1);
                if ((position % 2)==0) mHolder.image_back_package.setImageResource(R.drawable.p4);
                if ((position % 3)==0) mHolder.image_back_package.setImageResource(R.drawable.p3);
                if ((position % 4)==0) mHolder.image_back_package.setImageResource(R.drawable.p2);
                if ((position % 5)==0) mHolder.image_back_package.setImageResource(R.drawable.p5);
            }

        }

        // A price id of 0 means the row gets no lock mark. Otherwise Methods.CheckAlpha on the
        // package id decides, and a false result shows the lock.
        if (p.getPrice_id() == 0)
        {
            mHolder.lock_status.setImageDrawable(null);
            mHolder.lock_status.setVisibility(View.GONE);
        }
        else
            {
                if (!Methods.CheckAlpha(p.getId()))
                {
                    mHolder.lock_status.setVisibility(View.VISIBLE);
                    mHolder.lock_status.setImageDrawable(context.getResources().getDrawable(R.drawable.lock));
                }
                else
                    {
                        mHolder.lock_status.setImageDrawable(null);
                        mHolder.lock_status.setVisibility(View.GONE);
                    }
            }

        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Follows the same decision as the lock mark: an unlocked package goes to the
                // listener's onPackageSelected along with its position.
                if (p.getPrice_id() == 0) ((PackageFragment)listener).onPackageSelected(FilteredData.get(position), position);
                else if (!Methods.CheckAlpha(p.getId()))
                {
                    MainActivity activity = (MainActivity) context;
                    // The sheet is stored in the activity's bottomSheetDialogBuyPackage field and
                    // then shown with the activity's fragment manager.
                    activity.bottomSheetDialogBuyPackage = new BottomSheetDialogBuyPackage(p);
                    activity.bottomSheetDialogBuyPackage.show(activity.getSupportFragmentManager(), activity.bottomSheetDialogBuyPackage.getTag());
                }
                else ((PackageFragment)listener).onPackageSelected(FilteredData.get(position), position);
            }
        });
    }



    /**
     * Looks up each row view once, when the holder is created, so binding only has to set values.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView package_title, package_des , progress_text;
        ImageView image_back_package , lock_status, icon_check;
        RoundedHorizontalProgressBar circularProgressBar;
        /**
         * The subscription for the progress query currently bound to this row, which is disposed
         * on the next bind.
         */
        Disposable progressQuery;

        ViewHolder(View itemView)
        {
            super(itemView);

            package_title = (TextView) itemView.findViewById(R.id.package_title);
            package_des = (TextView) itemView.findViewById(R.id.package_des);
            image_back_package = (ImageView) itemView.findViewById(R.id.image_back_package);
            lock_status = (ImageView) itemView.findViewById(R.id.lock_status);
            progress_text= (TextView) itemView.findViewById(R.id.progress_text);
            circularProgressBar = (RoundedHorizontalProgressBar) itemView.findViewById(R.id.circularProgressBar);
            icon_check = (ImageView) itemView.findViewById(R.id.icon_check);

        }
    }

    /**
     * Declares no methods; the adapter reaches the fragment by casting this listener to
     * PackageFragment.
     */
    public interface PackageAdapterListener
    {

    }
}
