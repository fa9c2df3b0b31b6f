/*
 * Carries paging both ways: the caller sets page, page size and row cap, and a paged query fills
 * in the page's rows, the total and whether the cap was reached.
 */
package com.nordaTra.sys.model;

import java.util.List;

/**
 * 分页信息
 */
public class PageModel {
	private int currentPage = 1;// 当前页
	private int pageSize = 10;// 每页条数
	/**
	 * Worked case: with a limit of 12 and exactly 12 rows, the tax-info paging test expects
	 * largeData true.
	 */
	private int limit = 1000;// 查询的最大条数,达到时largeData为true
	private List<?> data;// 当前页数据
	private int totalCount;// 总条数
	private boolean largeData;// 数据是否超出limit

	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public List<?> getData() {
		return data;
	}
	public void setData(List<?> data) {
		this.data = data;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public boolean isLargeData() {
		return largeData;
	}
	public void setLargeData(boolean largeData) {
		this.largeData = largeData;
	}
}
