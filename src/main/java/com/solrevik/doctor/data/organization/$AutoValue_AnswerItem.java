/*
 * Holds the immutable value behind AnswerItem: a name and a times count, both rejected when null.
 * It supplies accessors, a text form, and value-based equals and hashCode. AutoValue_AnswerItem
 * extends it to add parceling.
 */
package com.solrevik.doctor.data.organization;

abstract class $AutoValue_AnswerItem extends AnswerItem {

  private final String name;
  private final Integer times;

  $AutoValue_AnswerItem(
      String name,
      Integer times) {
    // Fails fast, so later code can call name and times without null checks; equals and hashCode
    // depend on that.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (times == null) {
      throw new NullPointerException("Null times");
    }
    this.times = times;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public Integer times() {
    return times;
  }

  @Override
  public String toString() {
    return "AnswerItem{"
        + "name=" + name + ", "
        + "times=" + times
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any AnswerItem, not only this class, and compares it through its accessors so that
    // other subclasses can be equal.
    if (o instanceof AnswerItem) {
      AnswerItem that = (AnswerItem) o;
      return (this.name.equals(that.name()))
           && (this.times.equals(that.times()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes each field with the multiplier 1000003 and XOR; equal name and times always give equal
    // hashes, keeping hashCode consistent with equals.
    int h = 1;
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= times.hashCode();
    return h;
  }

}
