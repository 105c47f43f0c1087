/*
 * Abstract source of items: a subclass implements query to fetch a HasCollection, which may fail
 * with I/O, service or business exceptions.
 */
package com.bellelor.lib.content;

import com.bellelor.lib.BizException;
import com.bellelor.lib.entity.HasCollection;
import com.bellelor.lib.webservice.ServiceException;

import java.io.IOException;

public abstract class CBCollectionResolver<T> {

	public abstract HasCollection<T> query() throws IOException,
			ServiceException, BizException;
}
