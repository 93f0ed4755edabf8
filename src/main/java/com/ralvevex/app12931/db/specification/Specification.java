package com.ralvevex.app12931.db.specification;

/**
 * Describes which stored items a Repository.query returns.
 */
public interface Specification {
}
