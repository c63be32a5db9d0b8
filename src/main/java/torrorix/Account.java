/*
 * Holds a balance, starting at zero, that credit raises and debit lowers.
 */
package torrorix;

public class Account
{
  private double balance = 0;

  public void credit( double amount )
  {
    balance = balance + amount;
  }

  public void debit( double amount )
  {
    balance = balance - amount;
  }

  public double getBalance()
  {
    return( balance );
  }
}
