/*
 * Shows the current user's saved drafts in a list inside a frame layout, with one selected row
 * that gets a highlight and its own buttons. The constructor loads drafts from the database helper
 * into DraftListData, which the inner adapter reads directly, so replacing that field and
 * re-setting the adapter is how the list refreshes. Row clicks move the selection through
 * ListItemCtrlShow, which restores the previously stored row view before highlighting the new one.
 * Playback runs through the seek bar's RecordManager, whose state callbacks update state, which
 * stopPlaying and the play checkboxes consult. A flag switches rows between preview mode (play and
 * preview buttons) and edit mode (edit checkbox and delete button).
 */
package com.android.hisunweibo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class DraftListView extends FrameLayout implements View.OnClickListener,
		RecordManager.OnStateChangedListener {
	public LinearLayout DraftlistView;
	private CheckBox btn_itemPlay;
	private ImageButton btn_itemPreview;
	private CheckBox btn_itemEdit;
	private ListView draftlistview;
	private DraftListAdapter draftadapter;
	/**
	 * True selects preview mode and false edit mode; getView and ListItemCtrlShow read it to
	 * choose which row buttons to show and which listeners to attach.
	 */
	private boolean m_bDraftPreview = true;
	private final String LOGTAG = "DraftListView";
	/**
	 * Positions of the selected row and of the one before it, where -1 means none; only the item
	 * click listener and setInitShow change them.
	 */
	private int m_curposition = -1;
	private int m_lastpositon = -1;
	/**
	 * Row view highlighted by the last ListItemCtrlShow call, restored to its stripe colour on the
	 * next call.
	 */
	private View lastItemView = null;
	/**
	 * Read once when the view is built, so every later reload fetches drafts for the user who was
	 * current at that moment.
	 */
	private String UserID = ConfigHelper.nowUser.getUserId();
	private List<DraftInfo> DraftListData = null;
	private View curitemview = null;
	private MediaSeekBar seekbar = null;
	private RecordManager recordmanager = null;
	private Context context;
	/**
	 * The odd and even stripe colours hold the same value, so unselected rows all look alike and
	 * only the selection colour stands out.
	 */
	private int selbgcolor = Color.rgb(55, 120, 176);
	private int oddbgcolor = Color.rgb(249, 240, 220);
	private int evenbgcolor = Color.rgb(249, 240, 220);

	public DraftListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Drafts must be loaded before the adapter is created and attached below, because its
		// getCount reads DraftListData directly.
		RefreshDraftListData();

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		/**
		 * 返回了包含ListView控件的view
		 */
		View draftListLayout = inflater.inflate(
				R.layout.draft_list, null);
		addView(draftListLayout);
		// These lookups find views inside the inflated layout because it was added as a child on
		// the line above.
		draftlistview = (ListView) findViewById(R.id.list_draft);
		seekbar = (MediaSeekBar) findViewById(R.id.play_seekbar);

		// state stays -1 until the first callback from this manager, so stopPlaying does nothing
		// before then.
		recordmanager = seekbar.getRecordManager();
		recordmanager.setOnStateChangedListener(this);

		inflateDraftView(draftlistview);

		/* set the background of the list item */
		ListItemCtrlShow(m_lastpositon, m_curposition, null);
		draftlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Clicking the row that is already selected leaves the selection and playback
				// untouched.
				if (m_curposition == arg2) {
					Log.e(LOGTAG, " itemclick--m_curposition:" + m_curposition);
				} else {
					// Example: with row 0 selected, clicking row 3 stops playback and sets
					// m_lastpositon to 0 and m_curposition to 3; row 0 then loses its buttons and
					// gets its stripe back while row 3 is highlighted.
					stopPlaying();
					m_lastpositon = m_curposition;
					m_curposition = arg2;

					Log.e(LOGTAG, " itemclick--lastpos:" + m_lastpositon
							+ "curpos:" + m_curposition);
					curitemview = arg1;
					ListItemCtrlShow(m_lastpositon, m_curposition, arg1);
				}
			}

		});

	}

	/**
	 * Only GONE stops playback; INVISIBLE hides the list but lets a recording keep playing.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// stop the playback when the list is hidden
		if (visibility == View.GONE && state == RecordManager.PLAYING_STATE) {
			recordmanager.stopPlayback();
		}
	}

	/**
	 * Each time the view is shown, the remembered selection is cleared, but row colors and buttons
	 * are not reset here.
	 */
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility == View.VISIBLE) {
			setInitShow();
		}
	}

	private void initListData() {
		draftadapter = new DraftListAdapter(this.context, R.layout.draft_listitem_view);
		this.draftlistview.setAdapter(draftadapter);
	}

	/**
	 * Clears the remembered selection, reloads the drafts and re-sets the same adapter so the
	 * ListView rebinds every row from the new list.
	 */
	public void RefreshData() {
		setInitShow();
		DraftListData = ConfigHelper.dbhelper.GetDraftList(UserID);
		this.draftlistview.setAdapter(draftadapter);

	}

	/**
	 * Replaces the list without notifying the adapter; the rows on screen change only after
	 * RefreshData or setadapter.
	 */
	public void RefreshDraftListData() {
		DraftListData = ConfigHelper.dbhelper.GetDraftList(UserID);
		int count = DraftListData.size();
		Log.e(LOGTAG, "DraftAListDat-count:" + count);
	}

	/**
	 * Re-setting the adapter makes getView run again for the visible rows, so they are bound again
	 * under the new flag.
	 */
	public void setCurViewType(boolean flag) {
		m_bDraftPreview = flag;
		this.setadapter();
	}

	/**
	 * Forgets the selection without recolouring rows or hiding buttons, so the next
	 * ListItemCtrlShow has no previous row to restore.
	 */
	public void setInitShow() {
		m_curposition = -1;
		m_lastpositon = -1;
		lastItemView = null;
		curitemview = null;
	}

	public void setadapter() {

		this.draftlistview.setAdapter(draftadapter);
	}

	public boolean getCurViewType() {
		return m_bDraftPreview;
	}

	public void inflateDraftView(ListView listView) {
		this.initListData();
	}

	/**
	 * Removes only the first draft whose id matches by reference or by equals, and only from the
	 * in-memory list; breaking right after the removal keeps the loop within the shortened list.
	 */
	public void DelListData(String id) {
		int nsize = DraftListData.size();
		for (int i = 0; i < nsize; i++) {
			DraftInfo di = DraftListData.get(i);
			if (di.getId() == id
					|| (id != null && id.equals(di.getId()))) {
				DraftListData.remove(i);
				break;
			}
		}
	}

	/**
	 * Restores the stored previous row, then highlights curview and stores it for the next call.
	 * Returns false and changes nothing when a previous position is given but no row view is
	 * stored; a null curview only clears the stored view.
	 */
	public boolean ListItemCtrlShow(int lastselpos, int curselpos, View curview) {

		if (lastselpos != -1) {
			if (lastItemView == null) {
				return false;
			} else {
				// In preview mode the old row's play and preview buttons are hidden; in edit mode
				// its edit box is unchecked and its delete button hidden, but only if the box was
				// checked.
				if (m_bDraftPreview) {
					CheckBox last_play = (CheckBox) lastItemView
							.findViewById(R.id.btn_itemplay);
					ImageButton last_preview = (ImageButton) lastItemView
							.findViewById(R.id.btn_itempreview);

					last_play.setVisibility(View.GONE);
					last_preview.setVisibility(View.GONE);
				} else {
					CheckBox last_edit = (CheckBox) lastItemView
							.findViewById(R.id.btn_draftitemEdit);
					ImageButton last_Del = (ImageButton) lastItemView
							.findViewById(R.id.btn_itemdel);
					if (last_edit.isChecked()) {
						last_edit.setChecked(false);
						last_Del.setVisibility(View.GONE);
					}
				}
				// Parity of the old position picks the same stripe colour that getView applies.
				if (lastselpos % 2 == 0) {
					lastItemView.setBackgroundColor(evenbgcolor);
				} else {
					lastItemView.setBackgroundColor(oddbgcolor);
				}
			}
		}

		if (curview != null) {
			if (m_bDraftPreview) {
				btn_itemPlay = (CheckBox) curview
						.findViewById(R.id.btn_itemplay);
				btn_itemPreview = (ImageButton) curview
						.findViewById(R.id.btn_itempreview);
				btn_itemPlay.setVisibility(View.VISIBLE);
				btn_itemPreview.setVisibility(View.VISIBLE);
			} else {
				// In edit mode only the edit box is shown here; the delete button appears when
				// that box is checked.
				btn_itemEdit = (CheckBox) curview
						.findViewById(R.id.btn_draftitemEdit);

				btn_itemEdit.setVisibility(View.VISIBLE);
			}

			curview.setBackgroundColor(selbgcolor);
		} 
		// Stored even when null, so a later call given a previous position then returns false.
		lastItemView = curview;

		return true;

	}

	/**
	 * Acts only when the last state callback reported PLAYING_STATE.
	 */
	public void stopPlaying() {
		if (state == RecordManager.PLAYING_STATE) {
			this.recordmanager.stopPlayback();
		}
	}

	/**
	 * Holds no copy of the drafts: count and rows follow whatever list DraftListData refers to at
	 * call time, and item ids are simply positions.
	 */
	public class DraftListAdapter extends BaseAdapter {
		private Context context;
		private int resource;
		private static final String LOGTAG = "DraftListAdapter";

		public DraftListAdapter(Context context, int resource) {
			this.context = context;
			this.resource = resource;

		}

		public int getCount() {
			return DraftListData.size();
		}

		public Object getItem(int position) {
			return DraftListData.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows reuse a DraftHolder cached in the view's tag, and each control's tag carries what
		 * its listener needs: the delete button for the edit box, the id for delete, the file path
		 * for play and the DraftInfo for preview.
		 */
		public View getView(int position, View convertView, final ViewGroup parent) {
			DraftInfo draftinfo = DraftListData.get(position);

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final View curview;
			DraftHolder dh;
			if (convertView == null) {
				dh = new DraftHolder();
				convertView = inflater.inflate(resource, null);

				dh.draftplay = (CheckBox) convertView.findViewById(R.id.btn_itemplay);
				dh.draftpreview = (ImageButton) convertView.findViewById(R.id.btn_itempreview);
				dh.blogcontext = (TextView) convertView.findViewById(R.id.record_info);
				dh.createtime = (TextView) convertView.findViewById(R.id.record_create_time);
				dh.durationtime = (TextView) convertView.findViewById(R.id.record_time);
				dh.draftedit = (CheckBox) convertView.findViewById(R.id.btn_draftitemEdit);
				dh.draftdel = (ImageButton) convertView.findViewById(R.id.btn_itemdel);

				// The edit box carries its row's delete button so its listener can show or hide it
				// without another lookup.
				dh.draftedit.setTag(dh.draftdel);
				convertView.setTag(draftinfo.getId());
				curview = convertView;
				// Replaces the id tag set just above; the recycled branch reads this tag back as a
				// DraftHolder.
				curview.setTag(dh);
			} else {
				curview = convertView;
				dh = (DraftHolder) curview.getTag();
			}
			// bind the data of this position, also on recycled rows
			dh.draftdel.setTag(draftinfo.getId());
			dh.blogcontext.setText(draftinfo.getBlogContent());
			dh.createtime.setText(draftinfo.getCreateTime());
			dh.durationtime.setText(draftinfo.getRecduration());
			dh.draftplay.setTag(draftinfo.getRecfilepath());
			dh.draftpreview.setTag(draftinfo);
			// Runs for every bound row and registers this same listener again.
			recordmanager.setOnStateChangedListener(DraftListView.this);

			dh.draftplay
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							// While playing, checking a box unchecks the box that started
							// playback. That re-enters this listener with isChecked false, which
							// calls stopPlayback. The newly checked box does not start playback in
							// this call.
							if (state == RecordManager.PLAYING_STATE && isChecked) {
								check.setChecked(false);
							} else {
								// Remembers the box that started or stopped playback so
								// onStateChanged can uncheck it when playback returns to idle.
								check = buttonView;

								if (isChecked) {
									String path = buttonView.getTag()
											.toString();
									recordmanager.startPlayback(path);
								} else {
									recordmanager.stopPlayback();
								}
							}

						}
					});

			// Stops playback, then opens the draft in NewBlogActivity with its id, text and
			// recording path, marked with starttype draft.
			dh.draftpreview.setOnClickListener(new OnClickListener() {

				public void onClick(View view) {
					stopPlaying();
					DraftInfo dinfo = (DraftInfo) view.getTag();

					Intent intent = new Intent();
					intent.setClass(context, NewBlogActivity.class);

					Bundle bundle = new Bundle();
					bundle.putString("RECID", dinfo.getId());
					bundle.putString("BLOGTEXT", dinfo.getBlogContent());
					bundle.putString("starttype", "draft");
					bundle.putString("RECFILEPATH", dinfo.getRecfilepath());
					bundle.putBoolean("bhaverecfile", true);
					intent.putExtras(bundle);
					context.startActivity(intent);

				}
			});

			// In edit mode, binding any row stops playback, and the edit and delete listeners are
			// attached only here.
			if (!m_bDraftPreview) {
				stopPlaying();
				dh.draftedit.setVisibility(View.VISIBLE);
				dh.draftedit
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							public void onCheckedChanged(
									CompoundButton buttonView,
									boolean isChecked) {

								// Toggling a row's edit box reruns the selection update with the
								// current positions and this row, restoring the stored row and
								// highlighting this one.
								ListItemCtrlShow(m_lastpositon, m_curposition,
										curview);

								ImageButton btndel = (ImageButton) buttonView
										.getTag();
								if (isChecked) {
									btndel.setVisibility(View.VISIBLE);
								} else {
									btndel.setVisibility(View.GONE);
								}

							}
						});

				dh.draftdel.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						// Deletes the draft from the database by its id tag, then reloads the list
						// and clears the selection so the removed row disappears.
						String ID = v.getTag().toString();
						Log.e(LOGTAG, "draftdel:" + ID);
						ConfigHelper.dbhelper.DelDraftInfobyID(ID);
						RefreshData();
						notifyDataSetChanged();
					}
				});

			}

			if (position % 2 == 0) {
				convertView.setBackgroundColor(evenbgcolor);
			} else {
				convertView.setBackgroundColor(oddbgcolor);
			}
			
			// The row of the last clicked position keeps the selection color even after the stripe
			// is reapplied; a recycled view shows its new position's color.
			if (m_bDraftPreview && position == m_curposition) {
				convertView.setBackgroundColor(selbgcolor);
			}

			return convertView;

		}

	}

	/**
	 * check is the play box last handled by the play listener; state is the last RecordManager
	 * state, or -1 before any callback.
	 */
	CompoundButton check;
	int nowState;
	int state = -1;

	public void onClick(View arg0) {

	}

	public void onError(int arg0) {

	}

	/**
	 * The box is unchecked before state is updated, so its listener still sees the old state:
	 * after PLAYING_STATE, the unchecked call takes the else branch and calls stopPlayback.
	 */
	public void onStateChanged(int arg0) {
		if (arg0 == RecordManager.IDLE_STATE)
			check.setChecked(false);
		state = arg0;
		nowState = arg0;
	}
}
