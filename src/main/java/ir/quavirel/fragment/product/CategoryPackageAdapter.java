/*
 * Adapter that shows category packages as image tiles and reports taps to a
 * CategorySelectListener. When an offer image name is given and offers exist, the constructor
 * appends an extra entry with id -1. That entry is drawn from the settings file path, while every
 * other entry uses its own image under the category package path. Both loads read only from
 * Glide's cache. A tap passes the entry's id, name and position to the listener.
 */
package ir.quavirel.fragment.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.quavirel.R;
import ir.quavirel.data.model.CategoryPackage;
import ir.quavirel.util.listener.CategorySelectListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryPackageAdapter extends RecyclerView.Adapter<CategoryPackageAdapter.ViewHolder> {
    public CategorySelectListener categorySelectListener;
    public Context context;
    public List<CategoryPackage> mData = new ArrayList<>();
    /**
     * File name of the offer tile's image. Null means no offer entry is added and none is drawn.
     */
    public String name_offer_packages_image=null;


    public CategoryPackageAdapter(Context context, CategorySelectListener categorySelectListener, List<CategoryPackage> mData,String name_offer_packages_image,boolean isPackagesOfferExist) {
        this.context = context;
        this.categorySelectListener = categorySelectListener;
        // The caller's list is kept, not copied, so the entry added below also appears in the
        // caller's list. Building a second adapter on that list adds a second offer entry.
        this.mData = mData;
        this.name_offer_packages_image=name_offer_packages_image;
        // Extra entry with id -1 for the offered packages
        if(name_offer_packages_image!=null ){
            if( isPackagesOfferExist){
                CategoryPackage categoryPackage = new CategoryPackage();
                categoryPackage.setId(-1);
                categoryPackage.setName("پیشنهاد ها");
                this.mData.add(categoryPackage);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView category_package_image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            category_package_image = itemView.findViewById(R.id.category_package_image);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_category_pacakge_image_row, parent, false);
        return new CategoryPackageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        CategoryPackage categoryPackage = mData.get(position);
        // The id -1 entry is always the appended offer entry, and its image comes from
        // name_offer_packages_image, not from getImage.
        if (categoryPackage.getId() == -1) {
            if(name_offer_packages_image!=null) {
                // onlyRetrieveFromCache(true) stops Glide from fetching over the network: an image
                // that is not already cached does not load.
                Glide.with(context).load("https://media-server.example/files/setting/" + name_offer_packages_image).onlyRetrieveFromCache(true).into(holder.category_package_image);
            }
        } else {
            // Exceptions thrown while starting the load are ignored, and the tile is left without
            // a new image.
            try {
                if (categoryPackage.getImage() != null) {
                    Glide.with(context).load("https://appserver.example/files/category_package/" + categoryPackage.getImage()).onlyRetrieveFromCache(true).into(holder.category_package_image);

                }
            }catch (Exception e){
            }
        }
        // position is captured when the row is bound. The listener receives -1 as the id when the
        // offer tile is tapped.
        holder.itemView.setOnClickListener((view) ->categorySelectListener.selectCategory(categoryPackage.getId(), categoryPackage.getName(),position));

    }

}
