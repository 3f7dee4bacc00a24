/*
 * Declares an empty package-private abstract class with no fields or methods.
 */
package app.ads2;

abstract class AdBase
{
}
