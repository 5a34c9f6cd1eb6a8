/*
 * Shows a consent screen with checkboxes for rules, privacy, age and, on one variant, an extra
 * terms box, and enables the next button only when every required box is checked. The page type
 * and the isGeneral flag come from the fragment arguments. onActivityCreated reads them, lets
 * handlePageLoading fill the forum or index page, then wires the age checkbox that both pages
 * share. Each checkbox listener recomputes the whole condition from its own new state and the
 * others' current state. Tapping a label opens its document in a browser, and next leads to forum
 * registration or to the sign-up activity.
 */
package ro.dortevex.romedic.agreements;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.base.SimpleBaseFragment;
import ro.dortevex.romedic.cont.sign_up.InfoSignUpFirstStep;
import ro.dortevex.romedic.forum.ui.fragments.ForumRegisterFragment;
import ro.dortevex.romedic.utils.viewutils.MiscUtils;

public class AgreementsFragment extends SimpleBaseFragment {

    /**
     * Argument keys: the page type (ARG_PAGE_FORUM or ARG_PAGE_INDEX) and whether the index page
     * skips the extra checkbox.
     */
    public static final String ARG_NAME_PAGE_TERMS = "arg.page.terms";
    public static final String ARG_NAME_PAGE_IS_GENERAL = "arg.page.is.general";

    public static final int ARG_PAGE_FORUM = 1;
    public static final int ARG_PAGE_INDEX = 2;

    /**
     * These are assigned in code from the row containers rather than by ButterKnife, so unbind
     * does not clear them.
     */
    private CheckBox mCheckBoxRules;
    private CheckBox mCheckBoxPrivacy;
    private CheckBox mCheckBoxExtra;
    private CheckBox mAgeCheckbox;
    /**
     * Read by the age checkbox listener to pick which set of boxes must be checked.
     */
    private int mPage = ARG_PAGE_FORUM;
    Unbinder unbinder;
    @BindView(R.id.legal_page_title)
    TextView mLegalPageTitle;
    @BindView(R.id.legal_page_subtitle)
    TextView mLegalPageSubtitle;
    @BindView(R.id.legal_terms_agreement)
    View mLegalAgreements;
    @BindView(R.id.legal_terms_privacy)
    View mLegalPrivacy;
    @BindView(R.id.legal_terms_extra)
    View mLegalExtra;
    @BindView(R.id.legal_terms_age)
    View mLegalAge;
    @BindView(R.id.agreement_next_button)
    Button mNextButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agreements, container, false);

        // Fills the @BindView fields; they are valid only until onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references so the fragment does not keep a destroyed view hierarchy.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key, which matches neither page, so nothing is
            // loaded.
            mPage = arguments.getInt(ARG_NAME_PAGE_TERMS);
            final boolean isGeneral = arguments.getBoolean(ARG_NAME_PAGE_IS_GENERAL);
            handlePageLoading(mPage, isGeneral);
            // This is looked up after handlePageLoading, but the page listeners read mAgeCheckbox
            // only when a box is toggled, by which time it is set.
            mAgeCheckbox = mLegalAge.findViewById(R.id.item_checkbox);
            TextView mAgeText = mLegalAge.findViewById(R.id.item_checkbox_text);
            mAgeText.setText(R.string.register_agreements_16_ani_check);
            // Assigned on both pages so the age listener can read it; when isGeneral is true, the
            // short-circuit in (isGeneral || ...) skips it.
            mCheckBoxExtra = mLegalExtra.findViewById(R.id.item_checkbox);
            mAgeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example on the index page with isGeneral false: with rules and privacy
                    // checked and extra unchecked, ticking age still leaves next disabled until
                    // extra is ticked too.
                    mNextButton.setEnabled(mPage == ARG_PAGE_FORUM ?
                            isChecked && mCheckBoxRules.isChecked() && mCheckBoxPrivacy.isChecked() :
                            isChecked && mCheckBoxPrivacy.isChecked() && mCheckBoxRules.isChecked() && (isGeneral || mCheckBoxExtra.isChecked()));
                }
            });
        }
    }

    /**
     * The parameter shadows the mPage field; values other than the two page constants load
     * nothing.
     */
    private void handlePageLoading(int mPage, boolean isGeneral) {
        switch (mPage) {
            case ARG_PAGE_FORUM:
                loadPageForum();
                break;
            case ARG_PAGE_INDEX:
                loadPageIndex(isGeneral);
                break;
            default:
                break;
        }
    }

    private void loadPageForum() {
        setToolbarTitle(R.string.forum_register_toolbar_title);
        mLegalPageTitle.setText(R.string.forum_register_agreements_subtitle);
        // Both checkbox rows reuse one item layout, so each is found through its row container by
        // the same ids.
        mCheckBoxRules = mLegalAgreements.findViewById(R.id.item_checkbox);
        mCheckBoxPrivacy = mLegalPrivacy.findViewById(R.id.item_checkbox);
        TextView mTextRules = mLegalAgreements.findViewById(R.id.item_checkbox_text);
        TextView mTextPrivacy = mLegalPrivacy.findViewById(R.id.item_checkbox_text);
        mTextRules.setText(R.string.forum_register_check_regulament);
        mTextPrivacy.setText(R.string.forum_register_check_privacy);
        mTextRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click can arrive after the fragment is detached, when getActivity returns null
                // and there is nothing to open the browser from.
                if (getActivity() == null) {
                    return;
                }
                MiscUtils.openInBrowser(getActivity(), getString(R.string.link_agreement_forum_regulament));
            }
        });
        mTextPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                MiscUtils.openInBrowser(getActivity(), getString(R.string.link_agreement_forum_privacy));
            }
        });
        mCheckBoxPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Forum page rule: rules, privacy and age must be checked, with no extra box.
                mNextButton.setEnabled(isChecked && mCheckBoxRules.isChecked() && mAgeCheckbox.isChecked());
            }
        });
        mCheckBoxRules.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mNextButton.setEnabled(isChecked && mCheckBoxPrivacy.isChecked() && mAgeCheckbox.isChecked());
            }
        });
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The forum path hands off to ForumRegisterFragment through openFragment; the
                // index path below starts an activity instead.
                openFragment(new ForumRegisterFragment());
            }
        });
    }

    private void loadPageIndex(final boolean isGeneral) {
        setToolbarTitle(R.string.forum_register_toolbar_title);
        mLegalPageTitle.setText(R.string.index_register_agreements_subtitle);
        mCheckBoxRules = mLegalAgreements.findViewById(R.id.item_checkbox);
        mCheckBoxPrivacy = mLegalPrivacy.findViewById(R.id.item_checkbox);
        // Only the non-general index page shows and wires the extra box; otherwise it keeps its
        // layout visibility and gets no listener.
        if (!isGeneral) {
            mLegalExtra.setVisibility(View.VISIBLE);
            mCheckBoxExtra = mLegalExtra.findViewById(R.id.item_checkbox);
            TextView mTextExtra = mLegalExtra.findViewById(R.id.item_checkbox_text);
            mTextExtra.setText(R.string.index_register_agreements_text_check_termeni);
            mTextExtra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null) {
                        return;
                    }
                    MiscUtils.openInBrowser(getActivity(), getString(R.string.link_agreement_index_contract));
                }
            });
            mCheckBoxExtra.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // When the extra box is toggled, it completes the set only if rules, privacy
                    // and age are already checked.
                    mNextButton.setEnabled(isChecked && mCheckBoxRules.isChecked() && mCheckBoxPrivacy.isChecked()
                            && mAgeCheckbox.isChecked());
                }
            });
        }
        TextView mTextRules = mLegalAgreements.findViewById(R.id.item_checkbox_text);
        TextView mTextPrivacy = mLegalPrivacy.findViewById(R.id.item_checkbox_text);
        mTextRules.setText(R.string.index_register_agreements_text_check_termeni_conditii);
        mTextPrivacy.setText(R.string.index_register_agreements_text_check_privacy);
        mTextRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                // This uses the same detached guard as the other label clicks; each label opens
                // its own link string.
                MiscUtils.openInBrowser(getActivity(), getString(R.string.link_agreement_index_terms));
            }
        });
        mTextPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                MiscUtils.openInBrowser(getActivity(), getString(R.string.link_agreement_index_privacy));
            }
        });
        mCheckBoxPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isGeneral is captured as final so the listeners can use it; when it is true, the
                // extra box is not required.
                mNextButton.setEnabled((isChecked && mCheckBoxRules.isChecked() && mAgeCheckbox.isChecked()) && (isGeneral || mCheckBoxExtra.isChecked()));
            }
        });
        mCheckBoxRules.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mNextButton.setEnabled((isChecked && mCheckBoxPrivacy.isChecked() && mAgeCheckbox.isChecked()) && (isGeneral || mCheckBoxExtra.isChecked()));
            }
        });
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), InfoSignUpFirstStep.class);
                startActivity(intent);
                // Called right after startActivity so the slide animations apply to this
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
            }
        });
    }
}
