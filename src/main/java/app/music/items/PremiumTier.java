/*
 * Declares three tiers in the order FREE, PREMIUM, PREMIUM_PLUS, so ordinal() runs from 0 to 2.
 */
package app.music.items;

public enum PremiumTier
{
  FREE,
  PREMIUM,
  PREMIUM_PLUS,
}
