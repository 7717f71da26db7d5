/*
 * Binds an array of TemplateModel entries to a RecyclerView, inflating one template_item row per
 * entry that shows the entry's image resource and label. Each bind sets a click listener that
 * starts FinalizeActivity through the context given to the constructor, passing the label parsed
 * as an int as the "id" extra. The array is used as given, and its length is the item count.
 */
package com.pelderex.cvMaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelderex.cvMaker.FinalizeActivity;
import com.pelderex.cvMaker.R;
import com.pelderex.cvMaker.model.TemplateModel;

/**
 * Shows each template's image and label. Tapping one opens FinalizeActivity with the template's
 * number, which is its label, as the "id" extra.
 */
public class TemplatesAdapter extends RecyclerView.Adapter<TemplatesAdapter.RecyclerViewHolder> {

    private TemplateModel[] templates;
    private Context mcontext;

    public TemplatesAdapter(Context mcontext, TemplateModel[] templates) {
        this.mcontext = mcontext;
        this.templates = templates;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the RecyclerView attaches the
        // row itself while the row still takes its layout params from the parent.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_item, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        final TemplateModel template = templates[position];
        holder.ivTemplate.setImageResource(template.getImageId());
        holder.tvTemplateName.setText(template.getName());
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mcontext, FinalizeActivity.class);
            // The label doubles as the template number: the label "13" at position 12 gives id 13,
            // so every label must be a plain integer.
            intent.putExtra("id", Integer.parseInt(template.getName()));
            mcontext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return templates.length;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        ImageView ivTemplate;
        TextView tvTemplateName;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ivTemplate = itemView.findViewById(R.id.ivTemplate);
            tvTemplateName = itemView.findViewById(R.id.tvTemplateName);
        }
    }
}
