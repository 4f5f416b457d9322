/*
 * FilePager that also accepts a preselected entry name and a teardown call.
 */
package com.cyvolio.udisk.ui;

interface EditableFilePager extends FilePager {

	void setSelectedName(String name);

	void onDestroyPager();

}
