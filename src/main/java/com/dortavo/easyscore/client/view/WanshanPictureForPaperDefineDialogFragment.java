/*
 * Lets the user fill a fixed number of picture slots for one paper definition and then stores the
 * definition. The arguments supply the topic list, the definition key, the slot count and a set
 * message. initData builds the slot list from stored images, and the horizontal list shows it.
 * Tapping a slot records its position, checks camera permission and starts CameraActivity, whose
 * returned file path fills that slot; a long press offers to clear the slot. The ok button saves
 * images, set message, count, topic scores and small topics, then finishes the host activity,
 * while next saves the same data without the set message and opens MarkPaperAcivity.
 */
package com.dortavo.easyscore.client.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.view.camera.CameraActivity;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.adapter.PictureAdapter;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.PaperTopicUtil;
import com.dortavo.easyscore.client.define.MarkPaperAcivity;
import com.dortavo.easyscore.client.model.DefineInfo;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class WanshanPictureForPaperDefineDialogFragment extends DialogFragment implements OnClickListener {

	// 拍照异步
	public static final int REQUEST_CAMERA = 101;
	/**
	 * Request code for the camera permission prompt; onRequestPermissionsResult matches it to
	 * retry the camera launch.
	 */
	private static final int RC_CAMERA_PERM = 3;

	private View mRootView;

	TextView tvTitleName;
	TextView tvTitleOk;
	TextView tvNext;
	ImageButton ibTitleBack;
	HorizontalListView hlvPictures;

	private PictureAdapter pictureAdapter;

	/**
	 * Key of the paper definition record; every database read and write here, and the intent to
	 * MarkPaperAcivity, use it.
	 */
	private String defineDate;

	/**
	 * Number of picture slots; initData creates exactly this many entries, and it is saved as the
	 * paper count.
	 */
	private int count;

	/**
	 * One entry per slot, in slot order; an empty string marks a slot with no picture.
	 */
	private List<String> pictures = new ArrayList<String>();

	private String setMessage;

	private ArrayList<TopicMessage> topicMessages = new ArrayList<TopicMessage>();

	/**
	 * Slot tapped last, kept across the camera round trip so onActivityResult knows which entry to
	 * fill; it is -1 until a slot is tapped.
	 */
	private int clickPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(R.style.ShareDialog, android.R.style.Theme_NoTitleBar);// 内间距 去顶部
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setWindowAnimations(R.style.dialogAnim);

		mRootView = inflater.inflate(R.layout.dialog_wansanpicture_for_paperdefine, container);

		// All four argument keys are read without checks, so the caller must supply arguments.
		// initView must run before initData, because initData feeds the adapter that initView
		// creates.
		topicMessages = (ArrayList<TopicMessage>) getArguments().getSerializable("data");
		defineDate = getArguments().getString("definedate");
		count = getArguments().getInt("count");
		setMessage = getArguments().getString("setMessage");

		initView();
		initData();
		return mRootView;
	}

	private void initView() {
		ibTitleBack = (ImageButton) mRootView.findViewById(R.id.ib_title_back);
		tvTitleName = (TextView) mRootView.findViewById(R.id.tv_title_name);
		tvTitleOk = (TextView) mRootView.findViewById(R.id.tv_title_ok);
		tvNext = (TextView) mRootView.findViewById(R.id.tv_title_next);
		ibTitleBack.setOnClickListener(this);
		tvTitleOk.setOnClickListener(this);
		tvNext.setOnClickListener(this);

		hlvPictures = (HorizontalListView) mRootView.findViewById(R.id.hlv_pictures);
		pictureAdapter = new PictureAdapter(getActivity());
		hlvPictures.setAdapter(pictureAdapter);

		hlvPictures.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clickPosition = position;
				checkPermissionForCamera();
			}
		});

		hlvPictures.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showDeleteCommitDialog(position);
				// Returning true consumes the long press, so the tap handler does not also open
				// the camera.
				return true;
			}
		});
	}

	private void initData() {
		PaperDefineUtil pdu = new PaperDefineUtil();
		DefineInfo di = pdu.getDefineInfoByDate(defineDate);
		// Slots start empty and stored paths overwrite them from the front, so count 3 with stored
		// [a.jpg] gives [a.jpg, "", ""]; a stored list longer than count would make set throw
		// IndexOutOfBoundsException.
		for (int i = 0; i < count; i++) {
			pictures.add("");
		}
		List<String> imgs = di.getImgs();
		if (imgs != null) {
			for (int i = 0; i < imgs.size(); i++) {
				pictures.set(i, imgs.get(i));
			}
		}

		pictureAdapter.setPictures(pictures);
	}

	private void checkPermissionForCamera() {

		// Have permission, do the thing!
		if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
			Intent intent = new Intent(getActivity(), CameraActivity.class);
			// Each shot gets a new file name, built from the current time in milliseconds under
			// the app image folder.
			intent.putExtra("path", BaseApplication.IMAGE_PATH + System.currentTimeMillis() + ".jpg");
			startActivityForResult(intent, REQUEST_CAMERA);
		} else {
			// Ask for one permission
			EasyPermissions.requestPermissions(this, "需要蓝牙和位置权限，才能搜索到周围的蓝牙设备", RC_CAMERA_PERM, Manifest.permission.CAMERA);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back:
			dismiss();
			break;

		case R.id.tv_title_next:
			gotoPaperScore();
			break;
		case R.id.tv_title_ok:
			saveDefine();
			break;
		default:
			break;
		}
	}

	private void showDeleteCommitDialog(final int position) {
		DeletePictureCommitDialog dialog = new DeletePictureCommitDialog(getActivity());
		dialog.setOnButtonClickListener(new DeletePictureCommitDialog.OnButtonClickListener() {

			@Override
			public void commit() {
				// Clearing sets the slot back to an empty string instead of removing it, so slot
				// positions and the count stay fixed.
				pictures.set(position, "");
				pictureAdapter.setPictures(pictures);
			}

			@Override
			public void cancle() {
			}
		});
		dialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Once the grant arrives, checkPermissionForCamera runs again and now takes the launch
		// branch.
		if (requestCode == RC_CAMERA_PERM && EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
			checkPermissionForCamera();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == RC_CAMERA_PERM) {
				Intent intent = new Intent(getActivity(), CameraActivity.class);
				intent.putExtra("path", BaseApplication.IMAGE_PATH + System.currentTimeMillis() + ".jpg");
				startActivityForResult(intent, REQUEST_CAMERA);
			}
			if (requestCode == REQUEST_CAMERA) {
				// CameraActivity reports the saved file under the filePath extra; an empty value
				// leaves the slot unchanged and shows a save-failure toast.
				String filePath = data.getStringExtra("filePath");
				if (!TextUtils.isEmpty(filePath)) {
					pictures.set(clickPosition, filePath);
					pictureAdapter.setPictures(pictures);
				} else {
					Toast.makeText(getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	private void saveDefine() {
		PaperDefineUtil pdu = new PaperDefineUtil();
		// Unlike gotoPaperScore, this path also stores setMessage.
		pdu.updateImgs(defineDate, pictures);
		pdu.updateSetMessage(defineDate, setMessage);
		pdu.updatePaperNum(defineDate, count);

		// Each topic's score grows by the scores of its small topics whose index contains the
		// topic's index; for example, a topic at 10 with matching small topics of 3 and 4 is saved
		// as 17.
		for (TopicMessage topicMessage : topicMessages) {
			for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) {
				if (smallTopicMessage.getTopicIndex().contains(topicMessage.getTopicIndex())) {
					topicMessage.setScore(topicMessage.getScore() + smallTopicMessage.getScore());
				}
			}
		}

		PaperTopicUtil ptu = new PaperTopicUtil();
		ptu.updateTopicMessages(defineDate, topicMessages);

		// Small topics of all topics are flattened into one list and written in one call under the
		// same definition key.
		List<SmallTopicMessage> smallTopicMessages = new ArrayList<SmallTopicMessage>();
		for (TopicMessage t : topicMessages) {
			smallTopicMessages.addAll(t.getSmallTopicMessages());
		}
		PaperSmallTopicUtil pstu = new PaperSmallTopicUtil();
		pstu.updateSmallTopics(defineDate, smallTopicMessages);
		getActivity().finish();
	}

	/**
	 * Stores images, count, topic scores and small topics the same way as saveDefine, then opens
	 * MarkPaperAcivity for this definition and closes the host activity.
	 */
	private void gotoPaperScore() {
		PaperDefineUtil pdu = new PaperDefineUtil();
		pdu.updateImgs(defineDate, pictures);
		pdu.updatePaperNum(defineDate, count);
		for (TopicMessage topicMessage : topicMessages) {
			for (SmallTopicMessage smallTopicMessage : topicMessage.getSmallTopicMessages()) {
				if (smallTopicMessage.getTopicIndex().contains(topicMessage.getTopicIndex())) {
					topicMessage.setScore(topicMessage.getScore() + smallTopicMessage.getScore());
				}
			}
		}

		PaperTopicUtil ptu = new PaperTopicUtil();
		ptu.updateTopicMessages(defineDate, topicMessages);

		List<SmallTopicMessage> smallTopicMessages = new ArrayList<SmallTopicMessage>();
		for (TopicMessage t : topicMessages) {
			smallTopicMessages.addAll(t.getSmallTopicMessages());
		}
		PaperSmallTopicUtil pstu = new PaperSmallTopicUtil();
		pstu.updateSmallTopics(defineDate, smallTopicMessages);

		Intent intent = new Intent(getActivity(), MarkPaperAcivity.class);
		intent.putExtra("definedate", defineDate);
		// The address extra is added only when BaseApplication.macAddress is non-empty.
		if (!TextUtils.isEmpty(BaseApplication.macAddress)) {
			intent.putExtra("address", "connect");
		}
		startActivity(intent);
		getActivity().finish();
	}
}
