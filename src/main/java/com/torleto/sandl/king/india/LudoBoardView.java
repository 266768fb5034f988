package com.torleto.sandl.king.india;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Ludo board of LudoVsCompActivity: the painter the "ludo_board" preference picks, the tokens
 * of the active seats and the die, under the die the seat to move. It runs the turns of LudoGame:
 * a computer seat rolls and moves by itself after a pause; a person taps the die, then one of
 * their tokens that can move. It is also the listener of the next-board and next-theme buttons.
 */
public class LudoBoardView extends View implements View.OnClickListener {

	/**
	 * Pause in milliseconds before a computer rolls, before it moves, and before a roll no token
	 * can use is passed.
	 */
	static final long PAUSE = 800L;
	/** What a tap does now: nothing (a computer plays, a pause, the end), roll, or move. */
	static final int WAIT = 0, ROLL = 1, MOVE = 2;
	/**
	 * Indexed by face - 1, so face must stay in 1..6. It starts at 1 so the die can be drawn
	 * before any roll.
	 */
	static final int[] DICE = { R.drawable.dice1, R.drawable.dice2, R.drawable.dice3,
			R.drawable.dice4, R.drawable.dice5, R.drawable.dice6 };

	final LudoGame game;
	final SharedPreferences prefs;
	/**
	 * Every turn step runs on the main thread through this handler. onDetachedFromWindow drops
	 * whatever is still pending.
	 */
	final Handler turnHandler = new Handler(Looper.getMainLooper());
	ArrayList<Point> points = new ArrayList<Point>();
	HashMap<Integer, Point> pointMap = new HashMap<Integer, Point>();
	BoardRenderer painter;
	int board, phase = WAIT, face = 1;
	float cell;
	RectF dieRect = new RectF();
	Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG), facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LudoBoardView(LudoVsCompActivity activity) {
		super(activity);
		game = new LudoGame(activity.players);
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		board = prefs.getInt("ludo_board", 0);
		textPaint.setColor(Color.WHITE);
		textPaint.setShadowLayer(3, 1, 1, Color.BLACK);
		facePaint.set(textPaint);
		facePaint.setTextAlign(Paint.Align.CENTER);
		// If the first seat is a computer, its roll is only posted here. Until the first layout
		// there is no painter, and onDraw returns early.
		startTurn();
	}

	/** One entry per painter, in the order the next-board button steps through them. */
	static BoardRenderer newPainter(int board) {
		switch (board) {
		case 1: return new RoundBoardRenderer();
		case 2: return new ClassicBoardPainter();
		case 3: return new OutlineBoardPainter();
		case 4: return new CircleBoardPainter();
		case 5: return new PlainBoardDrawer();
		case 6: return new ShadedBoardDrawer();
		case 7: return new InsetBoardDrawer();
		default: return new SquareBoardRenderer();
		}
	}

	/** Switches to a painter; it is made once the cell size is known, as the painters read it. */
	void selectBoard(int index) {
		// Wraps the next-board button, so 7 + 1 comes back to 0.
		board = index % 8;
		// Before the first layout cell is 0. The index is kept, and onSizeChanged makes the
		// painter.
		if (cell > 0) {
			if (painter != null) {
				painter.reset();
			}
			painter = newPainter(board);
			painter.setup(points, pointMap, getContext());
			invalidate();
		}
	}

	/** The board takes 15 of 17 rows of square cells, centred; the die sits below it. */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Example: w 1080, h 1500 gives min(72, 88.2) = 72 pixels per cell.
		cell = Math.min(w / 15f, h / 17f);
		// Set before selectBoard, since painters copy it when they are made.
		ScreenMetrics.INSTANCE.cellWidth = cell;
		ScreenMetrics.INSTANCE.cellHeight = cell;
		// In cells. With the numbers above, left = 0 and top = (20.83 - 17) / 2 = 1.92.
		float left = (w / cell - 15) / 2, top = (h / cell - 17) / 2;
		// onSizeChanged can run again, so the list is rebuilt. pointMap entries are overwritten
		// under the same ids.
		points.clear();
		for (int id = 1; id <= 225; id++) {
			Point point = new Point(left + (id - 1) % 15, top + (id - 1) / 15, id);
			points.add(point);
			pointMap.put(id, point);
		}
		// A 1.4-cell square centred on the middle column (x 7.5), in the two rows below the board.
		dieRect.set((left + 6.8f) * cell, (top + 15.2f) * cell, (left + 8.2f) * cell, (top + 16.6f) * cell);
		textPaint.setTextSize(cell * 0.6f);
		facePaint.setTextSize(cell * 0.8f);
		selectBoard(board);
	}

	/** A token at home sits on its spot (a cell corner), on the board in its cell, a little apart. */
	float[] tokenCentre(int seat, int token) {
		int steps = game.players.get(seat).getTokenPositions()[token];
		if (steps < 0) {
			// A spot is a cell corner, so it gets no +0.5.
			Point spot = pointMap.get(BoardRenderer.homeSpots[seat][token]);
			return new float[] { spot.getX() * cell, spot.getY() * cell };
		}
		Point point = pointMap.get(LudoGame.cell(seat, steps));
		// Token 0..3 shifts by -0.15..+0.15 cell across and the seat shifts it down, so tokens
		// sharing a cell stay visible.
		return new float[] { (point.getX() + 0.5f + (token - 1.5f) * 0.1f) * cell,
				(point.getY() + 0.5f + (seat - 1.5f) * 0.1f) * cell };
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (painter == null) {
			return;
		}
		PlayerInfo mover = game.players.get(game.turn);
		painter.draw(canvas, 0, false, mover);
		for (int seat = 0; seat < 4; seat++) {
			// Inactive seats draw no tokens. The check sits in the loop condition, so it ends the
			// inner loop.
			for (int token = 0; token < 4 && game.players.get(seat).isActive(); token++) {
				float[] c = tokenCentre(seat, token);
				canvas.drawCircle(c[0], c[1], cell * 0.35f, PaintPalette.INSTANCE.brightPalette.get(seat));
				canvas.drawCircle(c[0], c[1], cell * 0.35f, PaintPalette.INSTANCE.gridStroke);
				// The ring marks only the mover's usable tokens, and only while a tap is awaited.
				if (phase == MOVE && seat == game.turn && game.canMove(token)) {
					canvas.drawCircle(c[0], c[1], cell * 0.5f, PaintPalette.INSTANCE.darkStroke);
				}
			}
		}
		canvas.drawRoundRect(dieRect, cell / 4, cell / 4, PaintPalette.INSTANCE.brightPalette.get(game.turn));
		Drawable die = getResources().getDrawable(DICE[face - 1]);
		die.setBounds((int) (dieRect.left + cell / 5), (int) (dieRect.top + cell / 5),
				(int) (dieRect.right - cell / 5), (int) (dieRect.bottom - cell / 5));
		die.draw(canvas);
		// The die images are plain colours, so the face's number is written on them.
		canvas.drawText(face + "", dieRect.centerX(), dieRect.centerY() + cell * 0.3f, facePaint);
		// "no move" shows while an unusable roll waits for its pass, because pass sets die back to
		// 0.
		String status = phase == ROLL ? "tap the die" : phase == MOVE ? "tap a token"
				: game.die > 0 && !game.canMove() ? "no move" : game.over ? "" : "plays...";
		canvas.drawText(mover.getCode() + " " + status, dieRect.right + cell / 2, dieRect.centerY() + cell / 4, textPaint);
	}

	/** A computer rolls after a pause; a person is asked to tap the die. */
	void startTurn() {
		if (game.players.get(game.turn).isHuman()) {
			phase = ROLL;
		} else {
			phase = WAIT;
			turnHandler.postDelayed(this::roll, PAUSE);
		}
		invalidate();
	}

	/** A roll no token can use passes the turn after a pause; otherwise the seat chooses a token. */
	void roll() {
		game.roll();
		face = game.die;
		// The pass is delayed so the face stays visible for a moment.
		if (!game.canMove()) {
			phase = WAIT;
			turnHandler.postDelayed(() -> {
				game.pass();
				next();
			}, PAUSE);
		} else if (game.players.get(game.turn).isHuman()) {
			phase = MOVE;
		} else {
			// Phase stays WAIT from startTurn, so taps do nothing while the computer's move is
			// pending.
			turnHandler.postDelayed(() -> {
				game.move(game.choose());
				next();
			}, PAUSE);
		}
		invalidate();
	}

	/** Starts the next turn, or at the end pays a win against the computer and shows the ranking. */
	void next() {
		if (!game.over) {
			startTurn();
			return;
		}
		phase = WAIT;
		invalidate();
		ArrayList<PlayerInfo> ranking = new ArrayList<PlayerInfo>();
		boolean computer = false;
		// Once over, every active seat has a rank 1..ranked, so this lists them in rank order.
		for (int rank = 1; rank <= game.ranked; rank++) {
			for (PlayerInfo player : game.players) {
				if (player.isActive() && player.getPosition() == rank) {
					ranking.add(player);
					computer |= !player.isHuman();
				}
			}
		}
		// Pays only when a computer played and a person came first. A stake of 500 pays 900, and a
		// stake of 100 pays 0. Both values are stored as strings.
		if (computer && ranking.get(0).isHuman()) {
			// A win against the computer pays the stake as Carrom does: twice it, less 100.
			int won = Integer.parseInt(prefs.getString("current_game_coins_invested", "0")) * 2 - 100;
			prefs.edit().putString("coins_count",
					(Integer.parseInt(prefs.getString("coins_count", "0")) + won) + "").apply();
			Toast.makeText(getContext(), "You Won " + won + " coins", Toast.LENGTH_SHORT).show();
		}
		GameState gameState = new GameState();
		gameState.setPlayers(ranking);
		LudoVsCompActivity.messageHandler.obtainMessage(0, gameState).sendToTarget();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every event is consumed so the rest of the gesture keeps arriving, but only ACTION_DOWN
		// acts.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (phase == ROLL && dieRect.contains(event.getX(), event.getY())) {
			roll();
			return true;
		}
		// next leaves phase at ROLL or WAIT, so one tap moves at most one token, even where hit
		// circles overlap.
		for (int token = 0; token < 4 && phase == MOVE; token++) {
			float[] c = tokenCentre(game.turn, token);
			// The hit radius is 0.6 cell, wider than the 0.35-cell token.
			if (game.canMove(token) && Math.hypot(c[0] - event.getX(), c[1] - event.getY()) < cell * 0.6f) {
				// Set before the move so a tap arriving during next() cannot move again.
				phase = WAIT;
				game.move(token);
				next();
			}
		}
		return true;
	}

	/**
	 * The next-board button stores the next painter as a finished state's score and draws with it;
	 * the next-theme button sends a foul, which cycles the background theme.
	 */
	@Override
	public void onClick(View button) {
		GameState gameState = new GameState();
		if (button.getId() == R.id.btnLudoBoard) {
			gameState.setFinished(true);
			// The same index selectBoard stores, taken mod 8.
			gameState.setScore((board + 1) % 8);
			selectBoard(board + 1);
		} else {
			gameState.setFoul(true);
		}
		LudoVsCompActivity.messageHandler.obtainMessage(0, gameState).sendToTarget();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// No roll, move or pass runs after the view is gone.
		turnHandler.removeCallbacksAndMessages(null);
	}
}
