/*
 * MyBatis plugin that rewrites queries whose parameter map carries a PageModel or an AuthModel.
 * intercept scans the map and, for auth, uses makeAuthSql to swap the select keyword for the
 * model's selection and put its unit text before the last where. For paging, makePageSql adds a
 * row limit suited to the detected database. The edited BoundSql is run through a copied
 * MappedStatement whose SqlSourceImpl returns it. When paging, count records whether the limit was
 * reached and intercept slices out the current page into the PageModel.
 */
package com.nordaTra.sys.component;

import com.nordaTra.config.service.DbTypeEnum;
import com.nordaTra.sys.model.AuthModel;
import com.nordaTra.sys.model.PageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import jes.subsystem.s.JdbcSupportDAO;

import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlSource;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;
import org.springframework.stereotype.Component;

@Component
@Intercepts({
		// Covers both Executor.query overloads: the four-argument form has its BoundSql built
		// here, and the six-argument form supplies it as args[5].
		@Signature(type = Executor.class, method = "query", args = { MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class }),
		@Signature(type = Executor.class, method = "query", args = { MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class, CacheKey.class, BoundSql.class }) })
public class PageInterceptor implements Interceptor
{

	@SuppressWarnings("unchecked")
	public Object intercept(Invocation invocation) throws Throwable
	{
		Object[] args = invocation.getArgs();
		boolean usePage = false;
		boolean useAuth = false;
		AuthModel auth = new AuthModel(null, null, null);
		PageModel page = new PageModel();
		Map<String, Object> map = null;
		List<String> keys = null;
		// Only a non-empty Map parameter is inspected; the first PageModel and the first AuthModel
		// met in key-set order are the ones used.
		if (args[1] instanceof Map && !((Map<String, Object>) args[1]).isEmpty())
		{
			map = (Map<String, Object>) args[1];
			keys = new ArrayList<String>(map.keySet());
			for (String key : keys)
			{
				Object value = map.get(key);
				if (value instanceof PageModel && !usePage)
				{
					usePage = true;
					page = (PageModel) value;
				}
				if (value instanceof AuthModel && !useAuth)
				{
					useAuth = true;
					auth = (AuthModel) value;
				}
			}
		}
		if (!usePage && !useAuth)
			return invocation.proceed();

		MappedStatement ms = (MappedStatement) args[0];
		// The query is rerun with the map's param1 entry as its parameter, so the SQL has to draw
		// its values from that first argument; a missing param1 gives null.
		Object parameter = map.get("param1");
		BoundSql boundSql;
		if (args.length == 4)
			boundSql = ms.getBoundSql(parameter);
		else
			boundSql = (BoundSql) args[5];

		String pageSql = boundSql.getSql();
		if (useAuth)
			pageSql = this.makeAuthSql(pageSql, auth);
		if (usePage)
			pageSql = this.makePageSql(pageSql, page);
		MetaObject metaBoundSql = SystemMetaObject.forObject(boundSql);
		// BoundSql offers no setter for its sql, so it is written through MyBatis reflection.
		metaBoundSql.setValue("sql", pageSql);

		// The original SqlSource would rebuild the unedited SQL, so a copied statement is used
		// whose SqlSourceImpl hands back this edited BoundSql.
		MappedStatement newMs = this.buildNewMS(ms, new SqlSourceImpl(boundSql));
		invocation.getArgs()[0] = newMs;
		invocation.getArgs()[1] = parameter;

		Object result = invocation.proceed();
		List<Object> r = new ArrayList<Object>();
		// Only ArrayList results of paged queries are sliced; queries with auth alone return the
		// rows as fetched.
		if (!(result instanceof ArrayList) || !usePage)
			return result;
		ArrayList<?> list = (ArrayList<?>) result;

		count(list, page);
		// Pages are 1-based: page 3 of size 20 gives start 40 and end 60, and with 45 rows end is
		// clipped to 45, yielding rows 40 to 44; a start past the row count leaves the page empty.
		int start = (page.getCurrentPage() - 1) * page.getPageSize();
		int end = page.getCurrentPage() * page.getPageSize();
		if (end > list.size())
			end = list.size();
		for (int i = start; i < end; i++)
			r.add(list.get(i));
		page.setData(r);
		// The caller receives only the current page, not the full fetched list.
		return r;
	}

	// 替换select部分,并把权限条件插入到最后一个where之前(无where时追加到末尾)
	private String makeAuthSql(String sql, AuthModel auth)
	{
		sql = trimFirstSpace(sql);
		// Only the all-uppercase and all-lowercase spellings are matched, and replace changes
		// every occurrence in the text, not just the leading keyword.
		sql = sql.replace("WHERE", "where");
		sql = sql.replace("SELECT", "select");
		// The first select after the trimmed leading spaces is replaced by the auth selection text
		// in full.
		sql = sql.replaceFirst("select", auth.getSelection());
		if (sql.contains("where"))
		{
			// With 'select a from t where x=1', pre is 'select a from t ' and rear is 'where x=1',
			// so the result is pre + unit + rear.
			int index = sql.lastIndexOf("where");
			String pre = sql.substring(0, index);
			String rear = sql.substring(index, sql.length());
			String authSql = auth.getUnit();
			return pre + authSql + rear;
		} else
		{
			sql += auth.getUnit();
		}
		return sql;
	}

	private String makePageSql(String sql, PageModel page)
	{
		// DB2 and MySQL get only leading spaces trimmed and no row limit; a type matching none of
		// the four is returned unchanged.
		String dbType = JdbcSupportDAO.getDbType().toString();
		if (dbType.equals(DbTypeEnum.DB2.getDbType()))
		{
			sql = this.trimFirstSpace(sql);
		} else if (dbType.equals(DbTypeEnum.Oracle.getDbType()))
		{
			sql = this.trimFirstSpace(sql);
			if (sql.toUpperCase().startsWith("SELECT"))
			{
				// substring(6) drops the six-letter select keyword so that rownum becomes the
				// first column.
				sql = "select rownum," + sql.substring(6, sql.length());
			} else
			{
				sql = "select rownum, " + sql;
			}

			// A WHERE anywhere in the text, a subquery included, makes the limit an and-condition
			// appended at the end; e.g. a limit of 100 appends 'rownum< 101'.
			if (sql.toUpperCase().contains("WHERE"))
			{
				sql += " and ";
			} else
			{
				sql += " where ";
			}
			sql += "rownum< " + (page.getLimit() + 1);
		} else if (dbType.equals(DbTypeEnum.SQLSERVER.getDbType()))
		{
			sql = this.trimFirstSpace(sql);
			// Precondition: the trimmed SQL starts with select, since its first six characters are
			// replaced by 'select top N'.
			sql = "select top " + page.getLimit() + sql.substring(6, sql.length());
		} else if (dbType.equals(DbTypeEnum.MySQL.getDbType()))
		{
			sql = this.trimFirstSpace(sql);
		}
		return sql;
	}

	private String trimFirstSpace(String s)
	{
		// One leading space is stripped per recursive call; tabs and newlines are left in place.
		if (s.startsWith(" "))
		{
			s = s.substring(1, s.length());
			s = this.trimFirstSpace(s);
		}
		return s;
	}

	private void count(List<?> list, PageModel page)
	{
		// With limit 500, 320 rows give largeData false and total 320, while 500 rows give
		// largeData true and a reported total of 500.
		int count = list.size();
		if (count < page.getLimit())// 不足查询条数，说明数据是全的
		{
			page.setLargeData(false);
			page.setTotalCount(count);
		} else
		{
			page.setLargeData(true);
			page.setTotalCount(page.getLimit());
		}
	}

	public Object plugin(Object target)
	{
		// Plugin.wrap returns a proxy only for targets whose type matches a @Signature, here
		// Executor; others come back unwrapped.
		return Plugin.wrap(target, this);
	}

	public void setProperties(Properties properties)
	{
	}

	@SuppressWarnings("static-access")
	private MappedStatement buildNewMS(MappedStatement ms, SqlSource ss)
	{
		// Keeps the original id, configuration and command type, and copies result maps, parameter
		// map and cache settings; only the SqlSource differs.
		MappedStatement.Builder builder = new MappedStatement.Builder(ms.getConfiguration(), ms.getId(), ss, ms.getSqlCommandType());
		builder.resource(ms.getResource());
		builder.fetchSize(ms.getFetchSize());
		builder.statementType(ms.getStatementType());
		builder.keyGenerator(ms.getKeyGenerator());
		builder.timeout(ms.getTimeout());
		builder.parameterMap(ms.getParameterMap());
		builder.resultMaps(ms.getResultMaps());
		builder.resultSetType(ms.getResultSetType());
		builder.cache(ms.getCache());
		builder.flushCacheRequired(ms.isFlushCacheRequired());
		builder.useCache(ms.isUseCache());
		return builder.build();
	}

	// SqlSource that ignores the parameter object it is given and returns the one BoundSql it was
	// built with.
	class SqlSourceImpl implements SqlSource
	{
		private BoundSql boundSql;

		public SqlSourceImpl(BoundSql boundSql)
		{
			this.boundSql = boundSql;
		}

		public BoundSql getBoundSql(Object parameterObject)
		{
			return boundSql;
		}

	}
}
