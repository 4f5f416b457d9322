/*
 * Serializable holder for one video's playback state: where it comes from, its name, size, format,
 * alternative URLs, episode slices and player flags. Every field is public and mutable except
 * urlPairs, whose getter hands back the stored list itself.
 */
package com.cyvolio.downloadprovider.vod.info;

import com.cyvolio.downloadprovider.vod.protocol.EpisodeInfo;

import java.io.Serializable;
import java.util.List;

public class PlayInfo implements Serializable {
	/**
	 * Defaults: finished, paused and hasSubtitle are false, slices is null, autoPlay is true and
	 * quality is 1.
	 */
	public PlayInfo() {
		finished = false;
		paused = false;
		hasSubtitle = false;
		slices = null;
		autoPlay = true;
		quality = 1;//加上默认值，防误用
	}
	/**播放序号*/
	public int index;
	/**该视频在分享资源列表中的序号*/
	public int currentIndex;
	/**同类型(分享,离线,云盘)的资源列表总数*/
	public int totalCount;
	/**视频的出处，如来源网页、存储路径等*/
	public String url;
	/**视频的存储路径*/
	public String playUrl;
	/**文件名*/
	public String name;
	/**文件的大小*/
	public long fileSize;
	/**非mp4的其它格式*/
	public VideoFormat format;
	/**本次播放是否结束*/
	public boolean finished;
	
	/**有哪些格式的url？*/
	private List<UrlPair> urlPairs;
	public final List<UrlPair> getUrlPairs() { return urlPairs; }
	
	public String cid;
	
	/**是否点击了播放过？*/
	public boolean paused;
	/**是否播字幕*/
	public boolean hasSubtitle;
	//片库
	public String title;
	public List<EpisodeInfo.SlicedUrlInfo> slices;
	/**
	 * 自动播放
	 */
	public boolean autoPlay;
	/**
	 * 视频时长(毫秒)
	 */
	public int duration;
	/**
	 * 播放清晰度
	 */
	public int quality;
	public String coverUrl;
	public String referer;
}
