/*
 * Lists saved documents as cards, each showing a thumbnail, a name and a type, and lets the user
 * open, share or delete each one. Any document whose extension is exactly ".png" is handled as an
 * image; every other extension is handled as a PDF. Opening and sharing hand the file to other
 * apps through a content URI built from the package name plus ".provider". Deleting goes through a
 * confirmation dialog that changes the shared list, removes the file on disk and may restart the
 * hosting SavedCvs screen.
 */
package com.pelderex.cvMaker.adapter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderex.cvMaker.R;
import com.pelderex.cvMaker.SavedCvs;
import com.pelderex.cvMaker.model.DocModel;

import java.io.File;
import java.util.ArrayList;

public class DocViewAdapter extends RecyclerView.Adapter<DocViewAdapter.RecyclerViewHolder> {

    /**
     * The caller's list itself, not a copy, so removals in removeDoc also change the list the host
     * activity passed in.
     */
    private ArrayList<DocModel> docModelArrayList;
    private Context mcontext;

    public DocViewAdapter(ArrayList<DocModel> docModelArrayList, Context mcontext) {
        this.docModelArrayList = docModelArrayList;
        this.mcontext = mcontext;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        final DocModel docModel = docModelArrayList.get(position);
        // The check is case-sensitive, so ".PNG" falls into the PDF branch.
        if (docModel.getExtension().equals(".png")) {
            // MICRO_KIND asks for a small square thumbnail decoded from the file path.
            holder.ivImgThumb.setImageBitmap(ThumbnailUtils.createImageThumbnail(docModel.getPath(), MediaStore.Images.Thumbnails.MICRO_KIND));
            holder.tvFileExt.setText("Image");
        } else {
            holder.ivImgThumb.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.ic_pdf));
            holder.tvFileExt.setText("Pdf");
        }
        holder.tvFileName.setText(docModel.getName());

        // Tapping the card opens the file in whichever external viewer accepts the chosen MIME
        // type.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (docModel.getExtension().equals(".png")) {
                    Uri photoURI;
                    File mImage = new File(docModel.getPath());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoURI = FileProvider.getUriForFile(mcontext, mcontext.getPackageName() + ".provider", mImage);
                    } else {
                        photoURI = Uri.fromFile(mImage);
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(photoURI, "image/*");
                    // setFlags replaces any earlier flags; the following addFlags calls then add
                    // read permission on the URI for the viewer and keep the viewer out of the
                    // back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    // If no installed app handles the MIME type, the exception is caught and a
                    // toast is shown instead of a crash.
                    try {
                        mcontext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mcontext, "No Application available to view Image file", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    {
                        Uri pdfURI;

                        File pdfFile = new File(docModel.getPath());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            pdfURI = FileProvider.getUriForFile(mcontext, mcontext.getPackageName() + ".provider", pdfFile);
                        } else {
                            pdfURI = Uri.fromFile(pdfFile);
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(pdfURI, "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        try {
                            mcontext.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mcontext, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

            }
        });
        // position is captured at bind time and is refreshed only when this row is bound again.
        holder.ivImgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDoc(position);
            }
        });
        // Sends the file along with a promotional text that ends in a store link built from the
        // package name.
        holder.ivShare.setOnClickListener(view -> {
            String shareBody =
                    "Check out our free " + mcontext.getResources().getString(R.string.app_name)
                            + " application\n\nClick here to download: \n\n"
                            + "https://play.google.com/store/apps/details?id=" + mcontext.getPackageName();

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

            Uri fileURI;
            File file = new File(docModel.getPath());
            // Unlike the open action, this always uses FileProvider, whatever the SDK level.
            fileURI = FileProvider.getUriForFile(mcontext,
                    mcontext.getPackageName() + ".provider", file);

            sharingIntent.putExtra(Intent.EXTRA_STREAM, fileURI);

            sharingIntent.setType(docModel.getExtension().equals(".png") ? "image/*" : "application/pdf");
            // Without this flag the receiving app could not read the content URI.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mcontext.startActivity(sharingIntent);
        });


    }

    @Override
    public int getItemCount() {
        return docModelArrayList.size();
    }

    /**
     * Caches the row's views once per inflated item so that binding does not repeat findViewById.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder{

        private ImageView ivImgThumb,ivShare;
        RelativeLayout cardView;
        TextView tvFileName;
        TextView tvFileExt;
        private ImageView ivImgdelete;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ivImgThumb = itemView.findViewById(R.id.ivImgThumb);
            cardView = itemView.findViewById(R.id.crd);
            tvFileName = itemView.findViewById(R.id.tvImgName);
            tvFileExt = itemView.findViewById(R.id.tvfileExt);
            ivImgdelete = itemView.findViewById(R.id.ivImgDelete);
            ivShare=itemView.findViewById(R.id.ivShare);

        }
    }
    /**
     * Asks for confirmation in a custom dialog; the list, the file and the adapter are changed
     * only if Yes is tapped.
     */
    private void removeDoc(final int position) {
        final Dialog dialog = new Dialog(mcontext);
        // requestWindowFeature must run before setContentView, and on versions below M it hides
        // the default dialog title.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(R.layout.delete_dialog);
        final Button yes = dialog.findViewById(R.id.btnYes);
        final Button no = dialog.findViewById(R.id.btnNo);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is read before removal because remove shifts later items down to this
                // index.
                String path = docModelArrayList.get(position).getPath();
                docModelArrayList.remove(position);
                File file = new File(path);
                file.delete();
                Toast.makeText(mcontext, "Deleted Succcessfully", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                // Restart the screen once the last document is gone
                if (docModelArrayList.size() == 0) {
                    ((SavedCvs) mcontext).finish();
                    // Assumes the adapter's context is the SavedCvs activity; any other context
                    // makes this cast throw.
                    mcontext.startActivity(((SavedCvs) mcontext).getIntent());
                }
                notifyItemRemoved(position);
                // Later items now sit one index lower, so rebinding them refreshes the positions
                // captured by their delete listeners. For example, with three items, deleting
                // position 0 leaves two, and notifyItemRangeChanged(0, 2) rebinds both.
                notifyItemRangeChanged(position, docModelArrayList.size());

            }
        });



        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }
}
