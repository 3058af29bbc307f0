/*
 * RecyclerView adapter for package offers: each row is a cover image loaded by
 * GlideLocalImageLoader from a remote image path joined with the offer's image name, and a tap
 * hands the offer to a BaseFragmentClickListener. The list passed to the constructor is used as
 * is, so later changes to it show up after a notify call.
 */
package ir.quavirel.fragment.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.quavirel.R;
import ir.quavirel.data.model.PackageOffer;
import ir.quavirel.util.base.BaseFragmentClickListener;
import ir.quavirel.util.glide.GlideLocalImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PackageOfferAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Holds only the most recently inflated row.
     */
    public View view;
    /**
     * Replaced by the constructor argument, which must not be null, since getItemCount calls size
     * on it.
     */
    public List<PackageOffer> mData = new ArrayList<>();


    public PackageOfferAdapter(Context con,List<PackageOffer> data){
        this.context = con;
        mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        view = LayoutInflater.from(context).inflate(R.layout.recycler_view_pacakge_offer_row,parent,false);

        // Every view type gets this ViewHolder, which is why onBindViewHolder can cast without
        // checking.
        return new ViewHolder(view);


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView image_cover;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image_cover = itemView.findViewById(R.id.image_cover);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = ((ViewHolder) viewHolder);

        final PackageOffer package_offer = mData.get(position);

        // A new loader and click listener are made on each bind, so a recycled row takes the
        // current offer's image and tap target.
        GlideLocalImageLoader mGlideImageLoader = new GlideLocalImageLoader(holder.image_cover);
        mGlideImageLoader.load("https://files.example/files/image/package/"+package_offer.getImage(),package_offer.getImage());

        // A tap opens the offer's buy sheet.
        holder.itemView.setOnClickListener(new BaseFragmentClickListener(this, package_offer));

    }

}
