/*
 * Shows four collapsible term sections and a text view holding a tappable link. Each section has a
 * header layout, a content layout and an arrow icon. onCreateView inflates the layout and stores
 * those views in fields. onActivityCreated, which runs after it, gathers the views into three
 * lists and wires the header clicks. Each click handler calls the three helpers, which walk those
 * lists so that at most one section is open, with its header tinted and its arrow swapped; the
 * headers' selected flag records which section is open.
 */
package com.norleto.namastehindi.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norleto.namastehindi.R;

import java.util.ArrayList;

public class TermsAndConditionFragment extends Fragment {

    /**
     * Root of the inflated layout, assigned in onCreateView.
     */
    private View view;
    private TextView terms_text;

    /**
     * Sections one to four are made of termOne, contentOne and arrowOne, then termTwo, contentTwo
     * and arrowTwo, and so on.
     */
    private RelativeLayout termOne, termTwo, termThree, termFour;
    private RelativeLayout contentOne, contentTwo, contentThree, contentFour;
    private ImageView arrowOne, arrowTwo, arrowThree, arrowFour;

    /**
     * Built in onActivityCreated, so these are null before it runs; the helper methods iterate
     * them and would throw a NullPointerException if called earlier.
     */
    private ArrayList<RelativeLayout> layoutList, contentLayoutList;
    private ArrayList<ImageView> arrowList;

    public TermsAndConditionFragment() {

    }

    /**
     * Compares by reference. When show is true, only the arrow identical to imageView gets
     * down_arrow and the other three get drop_arrow. When show is false, all four get drop_arrow;
     * for example, changeArrow(arrowTwo, false) resets arrowTwo along with the rest.
     */
    public void changeArrow(ImageView imageView, boolean show) {
        for (ImageView imageview : arrowList) {
            if (imageView == imageview && show) {
                imageview.setImageResource(R.drawable.down_arrow);
            } else {
                imageview.setImageResource(R.drawable.drop_arrow);
            }
        }
    }

    /**
     * The matching header gets selected = !show; the others get selected = show and a white
     * background. Every caller passes false, so the tapped header becomes selected and takes
     * terms_content_background, while the other three are deselected and white.
     */
    public void expandOrCollapse(RelativeLayout relativeLayout, boolean show) {
        for (RelativeLayout layout : layoutList) {
            if (relativeLayout == layout) {
                layout.setSelected(!show);
                if (!show) {
                    layout.setBackgroundColor(getResources().getColor(R.color.terms_content_background));
                } else {
                    layout.setBackgroundColor(getResources().getColor(R.color.white));
                }

            } else {
                layout.setSelected(show);
                layout.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Only the matching content layout becomes VISIBLE and the rest become GONE, so opening one
     * section closes whichever was open.
     */
    public void hideOrShow(RelativeLayout relativeLayout) {
        for (RelativeLayout layout : contentLayoutList) {
            if (relativeLayout == layout) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutList = new ArrayList<>();
        layoutList.add(termOne);
        layoutList.add(termTwo);
        layoutList.add(termThree);
        layoutList.add(termFour);

        // Headers start white, which matches the unselected state that the click handlers test.
        termOne.setBackgroundColor(getResources().getColor(R.color.white));
        termTwo.setBackgroundColor(getResources().getColor(R.color.white));
        termThree.setBackgroundColor(getResources().getColor(R.color.white));
        termFour.setBackgroundColor(getResources().getColor(R.color.white));

        contentLayoutList = new ArrayList<>();
        contentLayoutList.add(contentOne);
        contentLayoutList.add(contentTwo);
        contentLayoutList.add(contentThree);
        contentLayoutList.add(contentFour);

        arrowList = new ArrayList<>();
        arrowList.add(arrowOne);
        arrowList.add(arrowTwo);
        arrowList.add(arrowThree);
        arrowList.add(arrowFour);

        // Each header expands its own section and collapses the others; tapping an open header closes it.
        termOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unselected header means its section is closed, so this branch opens it; the
                // helpers close the other sections in the same pass.
                if (!view.isSelected()) {
                    expandOrCollapse(termOne, false);
                    contentOne.setVisibility(View.VISIBLE);
                    hideOrShow(contentOne);
                    changeArrow(arrowOne, true);
                } else {
                    // Closing touches only this section, because the open branch already left
                    // every other section closed and deselected.
                    view.setSelected(false);
                    changeArrow(arrowOne, false);
                    contentOne.setVisibility(View.GONE);
                    termOne.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        termTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!view.isSelected()) {
                    expandOrCollapse(termTwo, false);
                    contentTwo.setVisibility(View.VISIBLE);
                    hideOrShow(contentTwo);
                    changeArrow(arrowTwo, true);
                } else {
                    view.setSelected(false);
                    contentTwo.setVisibility(View.GONE);
                    changeArrow(arrowTwo, false);
                    termTwo.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        termThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!view.isSelected()) {
                    expandOrCollapse(termThree, false);
                    contentThree.setVisibility(View.VISIBLE);
                    hideOrShow(contentThree);
                    changeArrow(arrowThree, true);
                } else {
                    view.setSelected(false);
                    contentThree.setVisibility(View.GONE);
                    changeArrow(arrowThree, false);
                    termThree.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        termFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!view.isSelected()) {
                    expandOrCollapse(termFour, false);
                    contentFour.setVisibility(View.VISIBLE);
                    hideOrShow(contentFour);
                    changeArrow(arrowFour, true);
                } else {
                    view.setSelected(false);
                    contentFour.setVisibility(View.GONE);
                    changeArrow(arrowFour, false);
                    termFour.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_terms_and_condition, container, false);

        termOne = view.findViewById(R.id.lnr_2_in);
        termTwo = view.findViewById(R.id.lnr_3_in);
        termThree = view.findViewById(R.id.lnr_4_in);
        termFour = view.findViewById(R.id.lnr_5_in);
        terms_text = view.findViewById(R.id.tv_6);
        terms_text.setClickable(true);
        // LinkMovementMethod lets taps on the anchor in the HTML text follow its link instead of
        // being ignored.
        terms_text.setMovementMethod(LinkMovementMethod.getInstance());
        String temp = "<a href='http://dictionary.example/terms.php'> Terms and Conditions </a>";
        terms_text.setText(Html.fromHtml(temp));

        // The layout ids are numbered one higher than the fields, so section one uses the _2 ids
        // throughout.
        contentOne = view.findViewById(R.id.content_2);
        contentTwo = view.findViewById(R.id.content_3);
        contentThree = view.findViewById(R.id.content_4);
        contentFour = view.findViewById(R.id.content_5);

        arrowOne = view.findViewById(R.id.arrow_2);
        arrowTwo = view.findViewById(R.id.arrow_3);
        arrowThree = view.findViewById(R.id.arrow_4);
        arrowFour = view.findViewById(R.id.arrow_5);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
