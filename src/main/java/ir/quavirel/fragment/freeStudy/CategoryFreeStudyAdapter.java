/*
 * A RecyclerView adapter that shows one image per free-study category and reports a tapped row to
 * a CategorySelectListener. Each image is loaded with Glide from a server path ending in the
 * category's image name, only from Glide's cache.
 */
package ir.quavirel.fragment.freeStudy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import ir.quavirel.R;
import ir.quavirel.data.model.FreeStudyCategory;
import ir.quavirel.util.listener.CategorySelectListener;

import java.util.List;

public class CategoryFreeStudyAdapter extends RecyclerView.Adapter{

    /**
     * Used as given, not copied; getItemCount reads its size on each call.
     */
    public List<FreeStudyCategory> mData;
    public Context context;
    public CategorySelectListener categorySelectListener;



    public CategoryFreeStudyAdapter(Context context, CategorySelectListener categorySelectListener, List<FreeStudyCategory> data) {
        this.context = context;
        this.categorySelectListener = categorySelectListener;
        mData = data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView category_package_image;
        public ViewHolder(View itemView) {
            super(itemView);
            category_package_image = itemView.findViewById(R.id.category_package_image);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        ViewHolder viewHolder = (ViewHolder)holder;
        FreeStudyCategory categoryModel = mData.get(position);


        try {
            // A category with a null image name skips loading and leaves the image view as it is.
            if (categoryModel.getImage() != null) {


                // onlyRetrieveFromCache(true) makes Glide fetch nothing over the network, so only
                // images already cached appear.
                Glide.with(context).load("https://appserver.example/files/category_free_study/" + categoryModel.getImage()).onlyRetrieveFromCache(true).into(viewHolder.category_package_image);


            }
        }catch (Exception e){

        }



        // The listener receives the category and the position captured when this row was bound.
        viewHolder.itemView.setOnClickListener(v ->  categorySelectListener.onCategorySelect(categoryModel, position) );


    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View row = inflater.inflate(R.layout.recycler_view_category_pacakge_image_row, parent, false);
        return new ViewHolder(row);
    }
}
