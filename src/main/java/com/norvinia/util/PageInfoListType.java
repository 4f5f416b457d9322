/*
 * A type token that carries List<PageInfo>, so Gson can rebuild the PageInfo elements.
 */
package com.norvinia.util;

import com.norvinia.model.PageInfo;

import java.util.List;

class PageInfoListType extends com.google.gson.reflect.TypeToken<List<PageInfo>> {
}
