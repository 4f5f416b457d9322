/*
 * Keeps one profile per SSID, and orders profiles by descending priority with an optional matched
 * profile placed first. Both methods modify the list passed in. Priority goes through
 * Integer.parseInt, so it must be a decimal integer string or NumberFormatException is thrown.
 */
package com.dm.router.filter;

import com.dm.router.model.ConnectionProfile;
import com.dm.router.model.RemoteAccessPoint;

import java.util.ArrayList;
import java.util.List;

public class ProfileFilter {
	/**
	 * 舍弃相同SSID的参数，保留优先级高的
	 */
	public static List<ConnectionProfile> removeDuplicates(List<ConnectionProfile> list) {
		if(list!=null){
			for (int i = 0; i < list.size(); i++) {
				ConnectionProfile ssid1 = list.get(i);
				for (int j = i + 1; j < list.size(); j++) {
					if (ssid1.ssid.equals(list.get(j).ssid)) {
						// Equal priorities keep the later entry: for [A p1, B, A p3], slot 0
						// becomes A p3 and the list shrinks to [A p3, B].
						if(Integer.parseInt(ssid1.priority)>Integer.parseInt(list.get(j).priority)){
							list.remove(j);
						}else {
							ssid1 =list.get(j);
							list.set(i, ssid1);
							list.remove(j);
						}
						//删除后下标不前进
						j--;
					}
				}
			}
		}
		return list;
	}

	/**
	 * 已连接的远程AP对应的参数排在最前，其余按优先级从高到低排列
	 */
	public static List<ConnectionProfile> orderByPriority(List<ConnectionProfile> allProfilesList,RemoteAccessPoint remoteAP) {
		ConnectionProfile waitingProfile = null;
		List<ConnectionProfile> result = new ArrayList<ConnectionProfile>();

		// The SSID match here ignores case, unlike the equals check in removeDuplicates.
		if( remoteAP!=null&&remoteAP.status.equals("0")){
			for(int m=0;m<allProfilesList.size();m++){
				ConnectionProfile profile = allProfilesList.get(m);
				if(remoteAP.ssid.equalsIgnoreCase(profile.ssid)){
					result.add(profile);
					allProfilesList.remove(profile);
					break;
				}
			}
		}

		while (allProfilesList.size()>0) {
			waitingProfile = allProfilesList.get(0);
			for (int i=0;i<allProfilesList.size();i++) {
				// Strict < keeps the earliest of equal priorities, and each pass removes its pick,
				// so allProfilesList ends empty.
				if(Integer.parseInt(waitingProfile.priority)<Integer.parseInt(allProfilesList.get(i).priority)){
					waitingProfile =allProfilesList.get(i);
				}
			}
			result.add(waitingProfile);
			allProfilesList.remove(waitingProfile);
		}
		return result;
	}

}
