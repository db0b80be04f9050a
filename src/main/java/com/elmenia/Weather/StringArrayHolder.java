/*
 * Holds three string arrays chosen by an index: 0 picks the first, 1 the second, and any other
 * value, negatives included, the third. Slots never set read back as null.
 */
package com.elmenia.Weather;

class StringArrayHolder
{

	String[]				firstList	= null;
	String[]				secondList	= null;
	String[]				thirdList	= null;
	final TomorrowActivity	activity;

	StringArrayHolder(TomorrowActivity activity)
	{
		this.activity = activity;
	}

	public void setList(int which, String[] list)
	{
		if (which == 0)
		{
			this.firstList = list;
		}
		else
		{
			if (which == 1)
			{
				this.secondList = list;
			}
			else
			{
				this.thirdList = list;
			}
		}
	}

	public String[] getList(int which)
	{
		if (which == 0)
		{
			return this.firstList;
		}
		else
		{
			if (which == 1)
			{
				return this.secondList;
			}
			else
			{
				return this.thirdList;
			}
		}
	}
}
