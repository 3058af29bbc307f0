/*
 * Lets the user view and change their display name and profile picture, and log out. onCreateView
 * fills the name and picture from stored preferences and wires three click handlers. A picture
 * goes from the chooser dialog, through a permission check, to a camera or gallery intent; the
 * result returns in onActivityResult or after a grant in onRequestPermissionsResult, and
 * ImageReadyForSend uploads it. Name changes, uploads and logout all go through App.apiManager
 * with this fragment as the ApiCallBack.ProfilePage receiver, and OnFail closes whichever progress
 * dialog is open.
 */
package ir.quavirel.fragment.profile;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import ir.quavirel.App;
import ir.quavirel.R;
import ir.quavirel.data.api.ApiCallBack;
import ir.quavirel.util.Methods;
import ir.quavirel.util.base.BaseFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.Random;

public class UserProfileFragment extends BaseFragment implements ApiCallBack.ProfilePage {

    /**
     * G_PICTURE and C_PICTURE tag activity results for the gallery and the camera, while CAM_REQ
     * and READ_ST tag permission requests; the four values must differ so the callbacks can tell
     * them apart.
     */
    private static final int G_PICTURE = 1144;
    private static final int C_PICTURE = 1145;
    private static final int CAM_REQ = 1142;
    private static final int READ_ST = 1143;

    public View view;
    public TextView txt_user_name;
    public CircleImageView user_image_profile;
    public ImageView btn_edit_name;
    public MaterialButton btn_logout;
    public Bitmap selectedImage;
    /**
     * progressDialog belongs to image uploads and mProgressDialog to logout; they are separate so
     * OnFail can close either one.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds the file name sent with the most recent upload.
     */
    public String uploaded_image_name;
    public ProgressDialog mProgressDialog;

    /**
     * Ignores a null bitmap. Otherwise it shows a progress dialog and compresses the bitmap to
     * JPEG at quality 100. It then Base64-encodes the bytes with DEFAULT flags, which wrap the
     * output into lines, builds a file name and hands both to the API. For example, a seconds
     * value S and a suffix of 42 give the name S_42.jpg.
     */
    public final void ImageReadyForSend(Bitmap selectedImage) {
        if (selectedImage != null) {
            this.selectedImage = selectedImage;
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("توجه");
            progressDialog.setMessage("در حال ارسال تصویر به سرور ...");
            progressDialog.show();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            selectedImage.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            String image = Base64.encodeToString(byteArray, Base64.DEFAULT);
            // File name: current unix seconds plus a random suffix in 20..80
            int storage_id = 20 + new Random().nextInt(61);
            // Integer division drops the milliseconds. Two names made in the same second differ
            // only in the suffix, which has 61 possible values.
            Long tsLong = System.currentTimeMillis() / 1000;
            String A = tsLong.toString() + "_" + storage_id;
            String Q = A + ".jpg";
            uploaded_image_name = Q;
            // The Base64 text and the file name are sent together, and this fragment receives the
            // callbacks.
            App.apiManager.update_user_image(getActivity(), UserProfileFragment.this, image, Q);
            try {
                // Closing a ByteArrayOutputStream has no effect on its data; the catch only logs.
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The error text is not shown to the user; only the open progress dialogs are closed.
     */
    @Override
    public void OnFail(String Error) {
        // mProgressDialog is only created once a logout has been started, and progressDialog once
        // an upload has, so either can still be null here.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    /**
     * Cancelled results are skipped entirely. Any other request code falls through the switch and
     * does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case G_PICTURE:
                    if (resultCode == RESULT_OK && imageReturnedIntent != null) {
                        Uri imageUri = imageReturnedIntent.getData();
                        if (imageUri != null) {
                            Bitmap image = null;
                            try {
                                // Decodes the full image behind the content URI. An IOException is
                                // only logged, so no upload happens and the user sees no message.
                                image = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), imageUri);
                                ImageReadyForSend(image);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case C_PICTURE:
                    if (resultCode == RESULT_OK && imageReturnedIntent != null) {
                        // A capture intent started without an output URI returns only a small
                        // thumbnail bitmap in the "data" extra, and that thumbnail is what gets
                        // uploaded.
                        Bitmap photo = (Bitmap) imageReturnedIntent.getExtras().get("data");
                        ImageReadyForSend(photo);
                    }
                    break;


            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_user_profile, container, false);


        txt_user_name = view.findViewById(R.id.user_name);
        btn_edit_name = view.findViewById(R.id.btn_edit_name);
        btn_logout = view.findViewById(R.id.btn_logout);
        user_image_profile = view.findViewById(R.id.user_image_profile);

        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout request is only sent when a connection is available. Otherwise an
                // error toast is shown and nothing else happens.
                if (Methods.CheckInternetAccess(getActivity())) {
                    App.apiManager.logout(getActivity(), UserProfileFragment.this);

                    // The dialog cannot be cancelled, so the back key will not close it; OnFail is
                    // one place that dismisses it.
                    mProgressDialog = new ProgressDialog(getActivity(), R.style.AlertDialogRtl);
                    mProgressDialog.setIcon(R.drawable.ic_icon_warning);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setTitle("صبر کنید ...");
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setMessage("در حال انجام عملیات خروج از حساب کاربری ... ");
                    mProgressDialog.show();

                } else {
                    Toasty.error(getActivity(), "دسترسی به اینترنت وجود ندارد!").show();
                }
            }
        });

        btn_edit_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final View dialogView = getLayoutInflater().inflate(R.layout.dialog_user_name, null);
                final TextInputEditText et_user_name = dialogView.findViewById(R.id.et_user_name);
                // Pre-fills the field with the stored name when one exists.
                if (App.prefManager.pref.getString("UserName", null) != null) {
                    et_user_name.setText(App.prefManager.pref.getString("UserName", null));
                }

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogTheme)
                        .setTitle("انتخاب نام")
                        .setMessage("نام و نام خانوادگی خود را در این بخش وارد کنید.")
                        .setIcon(R.drawable.ic_person)
                        .setView(dialogView)
                        .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // An empty field sends nothing and shows a toast. Any non-empty
                                // text, including spaces only, is sent as the new name.
                                if (et_user_name.getText().toString().length() > 0) {
                                    App.apiManager.update_user_name(getActivity(), UserProfileFragment.this, et_user_name.getText().toString());
                                } else {
                                    Toast.makeText(getActivity(), "باید یک مقدار وارد کنید.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog dialog = builder.create();
                // Forces right-to-left layout on the dialog window. requireNonNull throws if the
                // dialog has no window.
                Objects.requireNonNull(dialog.getWindow()).getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                dialog.show();


            }
        });

        user_image_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order of these items matters: index 0 opens the camera branch and index 1
                // the gallery branch below.
                String[] items = {"تصویر از طریق دوربین", "تصویر از طریق گالری تصاویر"};
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getActivity(), R.style.AlertDialogRtl)
                        .setTitle("انتخاب تصویر")
                        .setItems(items, (dialog, which) -> {
                            // The 'which' argument contains the index position
                            // of the selected item
                            switch (which) {
                                case 0:
                                    // The camera branch checks the external storage write
                                    // permission. If it is missing, the permission is requested
                                    // under CAM_REQ and the camera is opened later from
                                    // onRequestPermissionsResult once it is granted.
                                    if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAM_REQ);
                                    } else {
                                        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        startActivityForResult(capture, C_PICTURE);
                                    }
                                    break;
                                case 1:

                                    // If read permission is missing, it is requested under
                                    // READ_ST, and onRequestPermissionsResult opens the same
                                    // gallery intent after a grant.
                                    if (ContextCompat.checkSelfPermission(requireActivity(),
                                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_ST);
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_GET_CONTENT);
                                        intent.setType("image/*");
                                        startActivityForResult(intent, G_PICTURE);
                                    }

                                    break;
                            }
                        });
                builder.show();
            }
        });


        // Shows a placeholder text when no name is stored under "UserName".
        if (App.prefManager.pref.getString("UserName", null) == null) {
            txt_user_name.setText("هنوز نامی انتخاب نشده است.");
        } else {
            txt_user_name.setText(App.prefManager.pref.getString("UserName", null));
        }

        // With no stored image name, the local upload drawable is shown. Otherwise Glide loads the
        // stored file name appended to a fixed server path.
        if (App.prefManager.pref.getString("UserProfileImage", null) == null) {
            user_image_profile.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.upload));
        } else {
            Glide.with(getActivity())
                    .load("https://profile-server.example/files/image/user/" + App.prefManager.pref.getString("UserProfileImage", null))
                    .into(user_image_profile);
        }


        return view;
    }

    /**
     * Only the first grant result is checked, because each request asks for exactly one
     * permission. After a grant, the matching camera or gallery intent is started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAM_REQ:
                // A CAM_REQ denial shows a toast. Since this is the last case in the switch, the
                // missing break lets nothing else run.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), C_PICTURE);
                } else {
                    Toast.makeText(getActivity(), "deny", Toast.LENGTH_SHORT).show();
                }
        }
        if (requestCode == READ_ST) {
            // A READ_ST denial is silent; the picker simply does not open.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, G_PICTURE);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
