package com.bravalix.domain.dao.framework.util;

import java.util.Locale;

/**
 * Utility for manipulating with SQL Queries
 */
public class SqlClauses {

    /**
     * Checks whether the parameter clause is a 'where' clause. If it's then clause is returned, if it is not then the
     * 'where' word is prefixed to clause.
     *
     * @param clause
     *            of SQL query.
     * @return a 'where' clause
     */
    public static String whereClause(String clause) {
        // Null, empty and blank clauses all give "", so callers can append the result
        // unconditionally.
        if (clause == null)
            return "";

        // The test runs on a lowercased, trimmed copy, so "WHERE id=1" is kept, but the original
        // text is what gets returned.
        String lower = clause.toLowerCase(Locale.ENGLISH).trim();
        if (lower.equals(""))
            return "";

        if (!lower.startsWith("where")) {
            // The leading space lets the result follow a table name directly, e.g. "id=1" becomes
            // " where id=1".
            clause = " where " + clause;
        }

        return clause;
    }

    /**
     * Checks whether the parameter clause is a 'order by' clause. If it's then clause is returned, if it is not then
     * the 'order by' word is prefixed to clause.
     *
     * @param clause
     *            of SQL query.
     * @return an SQL query
     */
    public static String orderByClause(String clause) {
        if (clause == null)
            return "";

        String lower = clause.toLowerCase(Locale.ENGLISH).trim();
        if (lower.equals(""))
            return "";

        if (!lower.startsWith("order by")) {
            // Same rule as whereClause: "name desc" becomes " order by name desc".
            clause = " order by " + clause;
        }
        return clause;
    }
}
