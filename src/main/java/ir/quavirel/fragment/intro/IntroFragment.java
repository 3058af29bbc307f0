/*
 * Shows one intro page: a title, a description and an image. Their resource ids are read from the
 * fragment arguments in onCreate and applied to the inflated views in onCreateView.
 */
package ir.quavirel.fragment.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import ir.quavirel.R;

public class IntroFragment extends Fragment {

    public int image;
    public int title;
    public int des;

    public View view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three ids stay 0, and getString(0) then throws
        // Resources.NotFoundException. Callers must supply valid ids.
        if (getArguments() != null) {
            image = getArguments().getInt("image");
            title = getArguments().getInt("title");
            des = getArguments().getInt("des");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_intro, container, false);
        TextView txt_title=view.findViewById(R.id.textView);
        TextView txt_des=view.findViewById(R.id.textView2);
        ImageView img=view.findViewById(R.id.imageView);
        // title and des are string resource ids. This needs the fragment to be attached, since
        // getActivity is dereferenced directly.
        txt_title.setText(getActivity().getResources().getString(title));
        txt_des.setText(getActivity().getResources().getString(des));
        // Any failure while resolving or loading the drawable is swallowed, so the page still
        // shows with an empty image.
        try {
            Glide.with(getActivity()).load(getResources().getDrawable(image)).into(img);
        }catch (Exception ignored){
        }
        return view;
    }
}
