/*
 * Animates snow flakes drawn from one shared bitmap. createFlakes must run before draw. Each draw
 * call advances a gust cycle, then draws, moves and recycles every flake.
 */
package com.solbelor.dragon.effect;

import android.graphics.Canvas;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.age.framework.config.ScreenConfig;
import com.solbelor.dragon.image.ImageCache;

public class SnowEffect
{
	private Flake flakes[];
	private final int flakeCount = 30;
	private int gustFrames = 0;
	private int gustCountdown = 10;
	private double wind = 0;
	private int index;

	public void createFlakes()
	{
		this.flakes = new Flake[this.flakeCount];
		for (int i = 0; i < this.flakeCount; i++)
		{
			this.flakes[i] = new Flake(ScreenConfig.screenWidth,
					ScreenConfig.screenHeight);
		}
	}

	public void draw(Canvas canvas)
	{
		// Between gusts, wind is zero and a countdown runs. When it reaches zero, a gust of 1 to
		// 10 frames starts with wind in (-3, 3), and the next countdown is drawn from 1 to 10.
		if (this.gustFrames > 0)
		{
			this.gustFrames--;
		}
		else if (this.gustFrames == 0)
		{
			this.gustCountdown--;
			this.wind = 0;

			if (this.gustCountdown == 0)
			{
				this.wind = (Math.random() * 3) - (Math.random() * 3);
				this.gustFrames = (int) ((Math.random() * 10) + 1);
				this.gustCountdown = (int) ((Math.random() * 10) + 1);
			}
		}

		for (index = 0; index < this.flakeCount; index++)
		{
			BitmapUtils.drawBitmap(canvas, ImageCache.snow,
					(float) flakes[index].x, (float) flakes[index].y, null);
			// Apply wind based on flake's speed.
			flakes[index].x += wind / flakes[index].speed;
			// Direction is always 1 and speed is 1 to 6, so flakes fall 1 to 6 pixels a frame;
			// slow flakes drift more, e.g. wind 2 moves a speed-2 flake 1 pixel.
			flakes[index].y += flakes[index].direction * flakes[index].speed;

			if (flakes[index].y > ScreenConfig.screenHeight)
			{
				flakes[index].reset(ScreenConfig.screenWidth,
						ScreenConfig.screenHeight);
			}
		}
	}

	class Flake
	{
		double x, y, drift, direction, speed;

		public Flake(int width, int height)
		{
			reset(width, height);
		}

		public void reset(int width, int height)
		{
			this.x = (Math.random() * width);
			this.y = (-Math.random() * height);
			this.drift = 0;
			this.direction = 1;
			this.speed = Math.random() * 5 + 1;
		}
	}
}
