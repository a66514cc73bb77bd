/*
 * Declares a class with no fields or methods of its own.
 */
package com.galvirix.datalib.encrypt.report;

public class EmptyReport {
}
